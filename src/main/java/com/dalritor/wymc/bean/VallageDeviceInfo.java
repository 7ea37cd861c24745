/*
 * Describes one device within a vallage as flat public strings, grouped by the prefixes p_device_,
 * b_device_ and m_device_, plus a list of PicturePath images. Every value other than that list is
 * a String, including times, power, voltage and current, so any parsing or arithmetic is left to
 * the code that reads it.
 */
package com.dalritor.wymc.bean;

import java.util.List;

public class VallageDeviceInfo extends Base {

    /**
     * device_id and vallage_id are Strings here, whereas the top-level VallageInfo keeps
     * vallage_id as an int.
     */
    public String device_id;
    public String property_company_name;
    public String vallage_id;
    public String vallage_name;
    public String p_device_l_one_type_code;
    public String p_device_l_one_name;
    public String p_device_l_two_type_code;
    public String p_device_l_two_name;
    public String b_device_unit_type_code;
    public String b_device_unit_name;
    public String b_deice_number;
    public String b_device_start_run_time;
    public String b_device_run_time;
    public String p_device_model;
    public String p_device_technical_param;
    public String p_device_manufacturers;
    public String p_device_suppliers;
    public String p_device_manufacture_time;
    public String p_devcie_power;
    public String p_device_total_power;
    public String p_device_serial_number;
    public String p_device_rated_voltage;
    public String p_device_rated_current;
    public String p_device_maintenance_cycle;
    public String b_device_no;

    public String b_device_instal_time;
    public String b_device_pay_time;
    public String b_device_status;
    public String b_device_name;
    public String b_device_responsibler;
    public String b_device_instal_place;
    public String m_device_company_name;
    public String m_device_contact_person;
    public String m_device_contact_person_mobile;
    public String m_device_start_time;
    public String m_device_end_time;
    public String m_device_deposit;
    public String m_device_remark;
    public String p_device_rate;
    /**
     * The only field that is not a String; it is null until assigned, so callers check it before
     * iterating.
     */
    public List<PicturePath> pic_path;
}
