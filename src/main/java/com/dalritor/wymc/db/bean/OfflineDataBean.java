/*
 * Defines a LitePal-persisted record of seven String fields. DataSupport supplies the save, update
 * and query methods that map each private field to a column of the same name. The class has no
 * logic of its own: callers fill it through the setters before saving and read it back through the
 * getters.
 */
package com.dalritor.wymc.db.bean;

import org.litepal.crud.DataSupport;

/**
 * Every field is a String, so IDs and text are stored as given, with no type checks or conversion.
 * An unset field stays null until a setter runs.
 */
public class OfflineDataBean extends DataSupport {
    private String sr_ins_routing_id;
    private String sr_ins_line_id;
    private String device_id;
    private String s_propertity_user_id;
    private String situ_des;
    private String userid;
    private String uuid;

    public String getSr_ins_routing_id() {
        return sr_ins_routing_id;
    }

    public void setSr_ins_routing_id(String sr_ins_routing_id) {
        this.sr_ins_routing_id = sr_ins_routing_id;
    }

    public String getSr_ins_line_id() {
        return sr_ins_line_id;
    }

    public void setSr_ins_line_id(String sr_ins_line_id) {
        this.sr_ins_line_id = sr_ins_line_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getS_propertity_user_id() {
        return s_propertity_user_id;
    }

    public void setS_propertity_user_id(String s_propertity_user_id) {
        this.s_propertity_user_id = s_propertity_user_id;
    }

    public String getSitu_des() {
        return situ_des;
    }

    public void setSitu_des(String situ_des) {
        this.situ_des = situ_des;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
