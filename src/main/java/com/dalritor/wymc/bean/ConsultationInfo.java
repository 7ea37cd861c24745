package com.dalritor.wymc.bean;

/**
 * Proportions and counts are strings, so parse them before comparing; as text, "9" sorts after
 * "10".
 */
public class ConsultationInfo extends Base {

	private static final long serialVersionUID = -4649987798774491180L;
	public int consultation_id;// 协商id
	public String consultation_title;// 名称
	public String consultation_content;// 内容
	public String is_Operation;// 是否参与 当前用户 0否 1是
	public String agree_proportion;// 同意率 0-100
	public String refuse_proportion;// 拒绝率 0-100
	public String create_date;// 创建时间
	public String status;// 状态 1:正在协商 2:协商结束
	public String agreeNum;// 同意的业主数
	public String refuse;// 拒绝的业主数
}
