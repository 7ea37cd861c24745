package com.dalritor.wymc.bean;

import java.util.List;

/**
 * All amounts and times are strings, so parse them before doing arithmetic or comparisons.
 */
public class MoneyRecord extends Base{

	/**
	 * 物业余额
	 */
	// 查询开始时间
	public String start_time;
	// 查询结束时间
	public String end_time;
	// 总余额
	public String balance;
	// 预支
	public String present;
	// 提现
	public String cash_withdrawal;
	// 银行卡号
	public String bank_card;

	// 提现time
	public String cashtime;
	// 银行id
	public String c_firm_bankcard_id;
	// 银行
	public String banksun;
	// 银行名

	public String bank_name;

	// 提现列表

	public List<CashOutRecoder> cashoutlist ;
	/**
	 * Non-static inner class, so each record needs an outer MoneyRecord. cashout_status is held as
	 * text, not a number.
	 */
	public class CashOutRecoder{
		//提现记录
		public String id;
		public String s_user_id;
		//预估到账时间
		public String transfer_time;
		//类型 2:物业
		public String role_type;
		//银行卡id
		public String c_firm_bankcard_id;
		//生成时间
		public String create_time;
		// 提现金额
		public String cash_money;
		//提现状态:0.申请中   1.同意  2.审核失败
		public String cashout_status;
	}
}
