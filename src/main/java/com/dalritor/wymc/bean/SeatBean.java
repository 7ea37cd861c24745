/*
 * Holds a building's ids, name and seat with its list of units; UnitBean is an inner, non-static
 * class, so each instance belongs to an enclosing SeatBean.
 */
package com.dalritor.wymc.bean;

import java.util.List;

public class SeatBean extends Base {
    public List<UnitBean> unitInfo;
    public String vallage_id;
    public String build_name;
    public String build_id;
    public String build_uid;
    public String seat;

    public class UnitBean extends Base {
        public String unit_id;
        public String unit_name;
        public String seat_name;
        public String unit_uid;
    }

}
