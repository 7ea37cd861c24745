/*
 * Serializable result holding a status string and a list of PositionRecordInfoList records.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;
import java.util.List;

public class QueryPositionInfoByVallageIdBean implements Serializable {

    private static final long serialVersionUID = 4117313058669285725L;
    public List<PositionRecordInfoList> positionRecordInfo;
    public String status;

}
