/*
 * Holds one repair request from creation and contact details through acceptance and evaluation. It
 * also carries voice, work order and picture fields.
 */
package com.dalritor.wymc.bean;

import java.util.ArrayList;

public class RepairInfo extends Base {
    private static final long serialVersionUID = -6202702155425661424L;
    public int repair_id;// 保修id
    public String repair_title;// 保修标题
    public String repair_content;// 保修内容
    public String repair_type_name;// 保修类型
    public String repair_accept_remark;// 保修处理情况
    public String repair_accept_time;// 保修处理时间
    public String repair_is_accept;// 是否接受处理 0 接受处理 1拒绝处理
    public String repair_evaluate_status;// 好评 1 中评 2 差评 3

    public String repair_create_time;
    public String repair_create_user_name;// 报修人
    public String repair_create_user_mobile;// 报修人电话
    public String repair_create_user_address;// 报修人地址
    public String repair_create_user_id;
    public String contact;// 联系人
    public String phone;// 联系电话
    public String voice;// 语音

    public String workOrderNum;//工单
    public String scheduled;//待定

    public ArrayList<PicturePath> pic_path;

    /**
     * Equality rests on repair_id alone: two records with repair_id 5 are equal even if every
     * other field differs. A non-RepairInfo argument, including null, falls to Object identity and
     * is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RepairInfo) {
            RepairInfo compaint = (RepairInfo) o;
            return repair_id == (compaint.repair_id);
        }
        return super.equals(o);
    }
}
