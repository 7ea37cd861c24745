/*
 * Holds a user's ids, role, contact fields, a current vallage id and name, and a company name,
 * plus a list of vallage entries and a list of AdvertImgPath items.
 */
package com.dalritor.wymc.bean;

import java.util.List;

public class UserInfo extends Base {

    public int user_id;
    public String property_id;
    public String user_role;
    public String mobile;
    public String areacode;
    public String user_type;
    public String is_operation;
    public String vallage_id;
    public String vallage_name;
    public String property_company_name;
    public String s_propertity_user_id;
    public List<VallageInfo> vallageInfoDetail;
    public List<AdvertImgPath> problem_advert_img_path;

    /**
     * Lists every field in declaration order; null fields print as null, and the lists print
     * through their elements' toString, which for the nested VallageInfo is Object's default.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "user_id=" + user_id +
                ", property_id='" + property_id + '\'' +
                ", user_role='" + user_role + '\'' +
                ", mobile='" + mobile + '\'' +
                ", areacode='" + areacode + '\'' +
                ", user_type='" + user_type + '\'' +
                ", is_operation='" + is_operation + '\'' +
                ", vallage_id='" + vallage_id + '\'' +
                ", vallage_name='" + vallage_name + '\'' +
                ", property_company_name='" + property_company_name + '\'' +
                ", s_propertity_user_id='" + s_propertity_user_id + '\'' +
                ", vallageInfoDetail=" + vallageInfoDetail +
                ", problem_advert_img_path=" + problem_advert_img_path +
                '}';
    }

    /**
     * Inside UserInfo this name means this nested class, not the top-level VallageInfo bean, so
     * vallageInfoDetail holds these two-string entries; the only constructor takes id and name.
     */
    public static class VallageInfo {
        public String vallage_id;

        public String vallage_name;

        public VallageInfo(String _id, String _name) {
            vallage_id = _id;
            vallage_name = _name;
        }
    }
}
