/*
 * Persists patrol-task rows through LitePal, which maps each of these private fields to a table
 * column and saves or loads the rows through the DataSupport base. Several fields have only
 * setters here, so from this class they can be written but not read back. The fields that do have
 * getters are the line, the property user, the device with its name and position, and the status.
 */
package com.dalritor.wymc.db.bean;

import org.litepal.crud.DataSupport;

/**
 * LitePal model: one device of a patrol line to inspect (sr_ins_line_id is the line). status "0"
 * is not yet inspected and "1" inspected; ins_time and situ_des are set when it is inspected. All
 * values are Strings.
 */
public class TaskListBean extends DataSupport {
    /**
     * All devices of one patrol line share this value, so the rows for a line can be selected by
     * it.
     */
    private String sr_ins_line_id;
    private String name;
    private String description;
    private String s_propertity_user_id;
    private String sr_ins_routing_id;
    /**
     * create_time and start_time are stored as plain text with no parsing here; DateUtil can
     * convert a millisecond digit string when one is needed.
     */
    private String create_time;
    private String s_vallage_property_id;
    private String start_time;
    private String remark;
    /**
     * Says which device of the line this row is for.
     */
    private String device_id;
    /**
     * deviceName and positionName are display texts for the device and where it sits, and they are
     * the only descriptive fields with getters.
     */
    private String deviceName;
    private String patrol_rate;
    private String patrol_time;
    private String positionName;
    private String ins_time;
    private String situ_des;
    private String deal_des;
    /**
     * Kept as text, so checks must compare with the strings "0" and "1" using equals, and a row
     * that was never set reads null rather than "0".
     */
    private String status;

    public String getSr_ins_line_id() {
        return sr_ins_line_id;
    }

    public void setSr_ins_line_id(String sr_ins_line_id) {
        this.sr_ins_line_id = sr_ins_line_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getS_propertity_user_id() {
        return s_propertity_user_id;
    }

    public void setS_propertity_user_id(String s_propertity_user_id) {
        this.s_propertity_user_id = s_propertity_user_id;
    }

    public void setSr_ins_routing_id(String sr_ins_routing_id) {
        this.sr_ins_routing_id = sr_ins_routing_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setS_vallage_property_id(String s_vallage_property_id) {
        this.s_vallage_property_id = s_vallage_property_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPatrol_rate(String patrol_rate) {
        this.patrol_rate = patrol_rate;
    }

    public void setPatrol_time(String patrol_time) {
        this.patrol_time = patrol_time;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setIns_time(String ins_time) {
        this.ins_time = ins_time;
    }

    public void setSitu_des(String situ_des) {
        this.situ_des = situ_des;
    }

    public void setDeal_des(String deal_des) {
        this.deal_des = deal_des;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
