package com.dalritor.wymc.bean;

import java.util.ArrayList;

public class CompaintInfo extends Base {

	private static final long serialVersionUID = 8444388063196045214L;
	public String compaint_id;// 投诉id
	public String compaint_title;// 投诉标题
	public String compaint_content;// 投诉内容
	public String compaint_type_name;// 投诉类型
	public String compaint_accept_remark;// 投诉处理情况
	public String compaint_accept_time;// 投诉处理时间
	public String compaint_is_accept;// 是否接受处理 0 接受处理 1拒绝处理
	public String compaint_evaluate_status;// 好评 1 中评 2 差评 3

	public String compaint_create_time;// 投诉时间
	public String compaint_create_user_name;// 投诉人姓名
	public String compaint_create_user_mobile;// 投诉人电话
	public String compaint_create_user_address;// 投诉人地址
	public String compaint_create_user_id;
	public String create_date;// 创建时间
	public String evaluate_date;// 评价时间
	public String accept_status;// 接受 状态
	public String evaluate_status;// 评分
	public String evaluate_remark;// 评论
	public String accept_remark;// 回复
	public String accept_date;// 回复时间

	public ArrayList<PicturePath> pic_path;

	/**
	 * Two complaints are equal when their compaint_id strings are equal. compaint_id on this
	 * object must be non-null, since equals is called on it.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof CompaintInfo) {
			CompaintInfo compaint = (CompaintInfo) o;
			return compaint_id.equals(compaint.compaint_id);
		}
		// Any other type falls back to Base's equality, which is identity because Base declares no
		// equals.
		return super.equals(o);
	}
}
