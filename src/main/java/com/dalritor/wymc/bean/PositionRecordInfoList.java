/*
 * One serializable record holding count, vallage user name, job and position id, all strings.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;

public class PositionRecordInfoList implements Serializable {

    public String count;
    public String vallage_user_name;
    public String vallage_user_job;
    public String position_id;
}
