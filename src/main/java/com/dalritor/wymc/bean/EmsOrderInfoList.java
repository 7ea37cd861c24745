/*
 * Holds a single order, not a list: order_water, user name, address and mobile, times, and
 * delivery and pay status.
 */
package com.dalritor.wymc.bean;

public class EmsOrderInfoList extends Base {
	public String order_water;
	public String user_name;
	public String user_address;
	public String end_time;
	public String user_mobile;
	public String delivery_status;
	public String create_time;
	public String pay_status;
	public String c_logistics_info_id;
}
