/*
 * Holds one year's balance record (id, year, start and current balance, property id) with its
 * detail rows in dlist. Fields are public and also reachable through getters and setters. These
 * read and write the same fields with no checks or conversion.
 */
package com.dalritor.wymc.bean;

import java.util.List;

public class BenefitInfo extends Base {
	/**
	 * This value is fixed so serialized objects stay readable after the class changes. Changing it
	 * makes previously written streams fail to deserialize.
	 */
	private static final long serialVersionUID = 7349216089069323346L;
	public String id;
	public String year;
	public String now_balance;
	public String start_balance;
	public String s_vallage_property_id;
	public List<BenefitInfoDetail> dlist;

	public List<BenefitInfoDetail> getDlist() {
		return dlist;
	}

	public void setDlist(List<BenefitInfoDetail> dlist) {
		this.dlist = dlist;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getNow_balance() {
		return now_balance;
	}

	public void setNow_balance(String now_balance) {
		this.now_balance = now_balance;
	}

	public String getStart_balance() {
		return start_balance;
	}

	public void setStart_balance(String start_balance) {
		this.start_balance = start_balance;
	}

	public String getS_vallage_property_id() {
		return s_vallage_property_id;
	}

	public void setS_vallage_property_id(String s_vallage_property_id) {
		this.s_vallage_property_id = s_vallage_property_id;
	}

}
