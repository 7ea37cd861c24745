/*
 * Read-only holder of one application: each field is private, with a getter and no setter. Being
 * Serializable, it can be passed whole in an Intent extra or a Bundle.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;

/**
 * One key application of the door/key service (KeyAuthorizationInfo data.data[]). created_at is in
 * seconds.
 */
public class DataBean implements Serializable {
    private String uid;
    private String real_name;
    private String phone;
    private String project_name;
    private String building_name;
    private String room_number;
    /**
     * Seconds, not milliseconds: "1500" must be multiplied by 1000 to give 1500000 for Java time
     * APIs that take milliseconds.
     */
    private String created_at;
    private String identityTxt;

    public String getUid() {
        return uid;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getRoom_number() {
        return room_number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIdentityTxt() {
        return identityTxt;
    }
}
