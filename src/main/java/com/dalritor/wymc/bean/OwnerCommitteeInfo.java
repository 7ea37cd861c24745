/*
 * Describes one owner committee member: name, mobile, address, job, head picture path and int id.
 */
package com.dalritor.wymc.bean;

public class OwnerCommitteeInfo extends Base {
    public String committee_user_name;
    public String committee_user_mobile;
    public String committee_user_address;
    public String committee_user_job;
    public String committee_user_head_pic;
    public int committee_user_id;
}
