/*
 * Serializable result holding a status string and a list of PositionInfoList entries.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;
import java.util.List;

public class QueryPositionInfoBean implements Serializable {
    private static final long serialVersionUID = 4117313058669285725L;
    public List<PositionInfoList> positionInfoList;
    public String status;

}
