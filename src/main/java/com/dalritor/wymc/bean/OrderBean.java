/*
 * Holds an order's id, number and recipient name as strings.
 */
package com.dalritor.wymc.bean;

public class OrderBean extends Base{
	public String recevice_name;
	public String order_num;
	public String order_id;
}
