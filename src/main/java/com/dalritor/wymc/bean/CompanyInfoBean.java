/*
 * Groups a property company's profile: registration, organization code and certificate details,
 * contact people, period and capital, all as strings. Three string lists hold the registration,
 * organization and certificate pictures. It neither extends Base nor implements Serializable, so
 * Java serialization of it throws NotSerializableException.
 */
package com.dalritor.wymc.bean;

import java.util.ArrayList;

public class CompanyInfoBean {
    public String property_id;
    public String propertyName;
    public String property_level;
    public String address;
    public String legal_person;
    public String founded_date;
    public String registration_number;
    public ArrayList<String> registration_pic_list;
    public String organization_code;
    public ArrayList<String> organization_pic_list;
    public String certificate_number;
    public String certificate_count;
    public String chang_remark;
    public String certificate_time;
    public String certificate_use_date;
    public ArrayList<String> certificate_pic_list;
    public String engineering_person;
    public String mobile;
    public String finance_person;
    public String operating_period;
    public String registered_capital;

}
