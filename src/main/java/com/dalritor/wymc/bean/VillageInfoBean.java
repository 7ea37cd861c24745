/*
 * Wraps a status string and one VillageInfo record, whose fields are all strings, including
 * counts, areas and dates, plus an ArrayList of picture-path entries. Both VillageInfo and
 * vallage_pic_path are inner, non-static classes, so each instance belongs to an enclosing
 * VillageInfoBean and must be created through one.
 */
package com.dalritor.wymc.bean;

import java.util.ArrayList;

public class VillageInfoBean extends Base {

    public String status;
    public VillageInfo vallageInfo;

    /**
     * This is not the same type as the top-level VallageInfo or UserInfo.VallageInfo; code outside
     * this file reaches it as VillageInfoBean.VillageInfo.
     */
    public class VillageInfo extends Base {

        public String xm_type;
        public String bz_type;
        public String jz_area;
        public String street;
        public String community;
        public String vallage_id;
        public String vallage_name;
        public String house_build;
        public String firm_num;
        public String vallage_address;
        public String west;
        public String under;
        public String firm;
        public String south;
        public String rjl;
        public String jdck_num;
        public String fjdck_num;
        public String ltcc_num;
        public String east;
        public String north;
        public String build_jg;
        public String start_date;
        public String end_date;
        public String home_num;
        public String dt_num;
        public String sx_num;
        public String shw_num;
        public String lh_lv;
        public String lh_area;
        public String xfw_num;
        public String xsc_num;
        public String xftd_num;
        public String xfs_num;
        public String zd_area;
        public String fly;
        public String dxcw_num;
        public String dscw_num;
        public String jktt_num;
        public String house_num;
        public String noinclud;
        public String dp;
        public String prohouse;
        public String other;
        public String house;
        public String finish_date;
        public String xkz_date;
        /**
         * Its element type is the sibling inner class vallage_pic_path, which shares this field's
         * name.
         */
        public ArrayList<vallage_pic_path> vallage_pic_path;

    }

    public class vallage_pic_path extends Base {
        /**
         * min_pic_path :
         * max_pic_path :
         */

        public String min_pic_path;
        public String max_pic_path;
    }
}
