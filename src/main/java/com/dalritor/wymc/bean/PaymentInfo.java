/*
 * Records one payment entry: user name, date, int expenses_id and type_code.
 */
package com.dalritor.wymc.bean;

public class PaymentInfo extends Base {
	public String user_name;
	public String create_date;
	public int expenses_id;
	public String type_code;
}
