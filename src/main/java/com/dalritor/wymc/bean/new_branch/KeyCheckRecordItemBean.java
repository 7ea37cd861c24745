/*
 * Gson target for one row of the key-audit list, carrying both the coded status and its display
 * texts (statusTxt, typeTxt, identityTxt), with the project, building, applicant and phone.
 */
package com.dalritor.wymc.bean.new_branch;

/**
 * One audited key application of the door/key service. status 1 is passed; created_at is in
 * seconds.
 */
public class KeyCheckRecordItemBean {
    private int status;
    private String statusTxt;
    private String project_name;
    private String building_name;
    private String typeTxt;
    private String real_name;
    private String identityTxt;
    private String phone;
    /**
     * Seconds as text, so multiply by 1000 before handing it to DateUtil, whose String overload
     * reads a digit string as milliseconds.
     */
    private String created_at;

    public int getStatus() {
        return status;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getTypeTxt() {
        return typeTxt;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getIdentityTxt() {
        return identityTxt;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreated_at() {
        return created_at;
    }
}
