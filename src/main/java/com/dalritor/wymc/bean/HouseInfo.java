/*
 * Records one house service request from creation through acceptance to evaluation. Every field is
 * a string except the int id.
 */
package com.dalritor.wymc.bean;

public class HouseInfo extends Base {
    private static final long serialVersionUID = 7349216089069323346L;
    public int houseservice_id;
    public String houseservice_title;//服务名称
    public String houseservice_type_name;//服务类型
    public String houseservice_content;//服务描述
    public String accept_status;//处理状态
    public String accept_company_name;//公司名称
    public String accept_remark;//接受或是拒绝原因
    public String accept_date;//接受或拒绝时间
    public String accept_businner_name;//上门服务人员名称
    public String accept_businner_mobile;//上门服务联系电话
    public String create_date;//业主填写时间
    public String evaluate_status;//评分
    public String evaluate_remark;//评论
    public String evaluate_date;//评论时间


    /**
     * Two HouseInfo objects are equal when houseservice_id matches, e.g. both 12, whatever their
     * other fields hold. A non-HouseInfo argument, including null, falls to Object identity and is
     * never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof HouseInfo) {
            HouseInfo houseInfo = (HouseInfo) o;
            return houseservice_id == (houseInfo.houseservice_id);
        }
        return super.equals(o);
    }
}
