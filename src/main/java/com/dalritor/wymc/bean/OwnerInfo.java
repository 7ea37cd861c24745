/*
 * Holds one owner's contact, house and picture details; owner_id, user_id and role_type are ints
 * that default to 0.
 */
package com.dalritor.wymc.bean;

public class OwnerInfo extends Base {
    public String owner_name;
    public String owner_mobile;//联系电话
    public String owner_address;
    public String owner_house;
    public String owner_head_pic;
    public int owner_id;
    public String mobile;
    public String house_area;
    public int user_id;
    public int role_type;
}
