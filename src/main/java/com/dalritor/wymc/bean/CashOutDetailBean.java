/*
 * Wraps a list of cash-out records. Each is a non-static inner CashRecoder holding card, amount,
 * status and timing strings.
 */
package com.dalritor.wymc.bean;

import java.util.List;

public class CashOutDetailBean  extends Base{
	public List<CashRecoder> cashoutList;
	
	public class CashRecoder{
		public String type_name;
		public String create_time;
		public String bank_card;
		public String bank_account;
		public String real_name;
		public String cash_money;
		public String cashout_status;
		public String estimated_time;
	}
}
