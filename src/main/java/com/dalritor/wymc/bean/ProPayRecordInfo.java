/*
 * One payment record holding time, moneys, pay_code, name, mobile and address strings.
 */
package com.dalritor.wymc.bean;

/**
 * 缴费记录
 */
public class ProPayRecordInfo extends Base  {
    public String time;
    public String moneys;
    public String pay_code;
    public String name;
    public String mobile;
    public String address;


}
