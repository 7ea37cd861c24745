/*
 * Serializable record of one dish with id, name, money, special, firm id and firm name, and two
 * photo paths.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;

public class DishInfoList implements Serializable {
	public String id;
	public String name;
	public String money;
	public String special;
	public String c_firm_id;
	public String c_firm_name;
	public String photo_max_path;
	public String photo_min_path;
}
