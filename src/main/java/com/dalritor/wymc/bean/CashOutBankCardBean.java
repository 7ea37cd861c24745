/*
 * Wraps a list of bank card records. BankCard is a non-static inner class, so each card instance
 * needs an enclosing CashOutBankCardBean.
 */
package com.dalritor.wymc.bean;

import java.util.List;

public class CashOutBankCardBean extends Base{
	public List<BankCard> firmbankcardList;

	public class BankCard {
		public String id;
		public String create_time;
		public String real_name;
		public String s_user_id;
		public String bank_card;
		public String bank_name;
		public String is_default;
		public String bank_account;
		public String type_code;
	}
}
