/*
 * Field holder with every field public; most have only a setter, and amount and details also have
 * getters.
 */
package com.dalritor.wymc.bean;

/**
 * One detail row of a year's public-benefit balance (BenefitInfo.dlist). amount is a decimal string.
 */
public class BenefitInfoDetail extends Base {
	public String id;
	public String type;
	/**
	 * Kept as text, so any sum must parse it first, for example "12.50".
	 */
	public String amount;
	public String details;
	public String remark;
	public String times;
	public String s_residential_public_benefits_id;

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setS_residential_public_benefits_id(String s_residential_public_benefits_id) {
		this.s_residential_public_benefits_id = s_residential_public_benefits_id;
	}
}
