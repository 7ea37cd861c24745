/*
 * Describes one property staff member: personal, job and contact details, the vallage name, and
 * is_operation and is_login strings. The int id defaults to 0.
 */
package com.dalritor.wymc.bean;

public class PropertyServicePersonalInfo extends Base {
    public String vallage_user_name;
    public String vallage_user_job;
    public String vallage_user_mobile;
    public String vallage_user_address;
    public String vallage_user_age;
    public String vallage_user_id_card;
    public String user_sex;
    public String vallage_user_diploma_name;
    public int vallage_user_id;
    public String vallage_name;
    public String vallage_user_is_operation;
    public String vallage_user_is_login;
}
