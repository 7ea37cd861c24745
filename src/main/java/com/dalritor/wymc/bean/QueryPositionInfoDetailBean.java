/*
 * Serializable result holding a status string and a list of PositionDetailInfo entries.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;
import java.util.List;

public class QueryPositionInfoDetailBean implements Serializable {

    private static final long serialVersionUID = 4117313058669285725L;
    public List<PositionDetailInfo> positionDetailInfo;
    public String status;
}
