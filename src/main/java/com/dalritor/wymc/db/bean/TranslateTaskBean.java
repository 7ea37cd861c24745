/*
 * Defines a LitePal-persisted record of twelve String fields covering a line name, time values,
 * remarks and several IDs. It also implements Serializable, so one object can travel whole inside
 * an Intent or Bundle as well as be saved as a table row. It has only getters and setters: nothing
 * validates, parses or links the fields, so their format is whatever the caller stores.
 */
package com.dalritor.wymc.db.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Serializable adds no members here; every field is a String, so default Java serialization covers
 * the whole object without extra code.
 */
public class TranslateTaskBean extends DataSupport implements Serializable {
    private String line_name;
    private String patrol_time;
    private String line_remark;
    /**
     * sr_ins_routing_id, sr_ins_line_id and s_propertity_user_id share their names with fields of
     * OfflineDataBean, so values can be copied across field by field.
     */
    private String sr_ins_routing_id;
    private String s_practical_user_id;
    private String practical_time;
    private String sr_ins_line_id;
    private String s_propertity_user_id;
    /**
     * The time fields are plain Strings, so ordering or comparing them depends on the text format
     * the caller stores; no parsing happens here.
     */
    private String start_time;
    private String end_time;
    private String remark;
    private String deal_des;


    public String getLine_name() {
        return line_name;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }

    public String getPatrol_time() {
        return patrol_time;
    }

    public void setPatrol_time(String patrol_time) {
        this.patrol_time = patrol_time;
    }

    public String getLine_remark() {
        return line_remark;
    }

    public void setLine_remark(String line_remark) {
        this.line_remark = line_remark;
    }

    public String getSr_ins_routing_id() {
        return sr_ins_routing_id;
    }

    public void setSr_ins_routing_id(String sr_ins_routing_id) {
        this.sr_ins_routing_id = sr_ins_routing_id;
    }

    public String getS_practical_user_id() {
        return s_practical_user_id;
    }

    public void setS_practical_user_id(String s_practical_user_id) {
        this.s_practical_user_id = s_practical_user_id;
    }

    public String getPractical_time() {
        return practical_time;
    }

    public void setPractical_time(String practical_time) {
        this.practical_time = practical_time;
    }

    public String getSr_ins_line_id() {
        return sr_ins_line_id;
    }

    public void setSr_ins_line_id(String sr_ins_line_id) {
        this.sr_ins_line_id = sr_ins_line_id;
    }

    public String getS_propertity_user_id() {
        return s_propertity_user_id;
    }

    public void setS_propertity_user_id(String s_propertity_user_id) {
        this.s_propertity_user_id = s_propertity_user_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeal_des() {
        return deal_des;
    }

    public void setDeal_des(String deal_des) {
        this.deal_des = deal_des;
    }
}
