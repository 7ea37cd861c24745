/*
 * Holds one message to the property management: title, content, type, handling reply, sender
 * details, dates and attached pictures.
 */
package com.dalritor.wymc.bean;

import java.util.ArrayList;

public class ManagerMailBoxInfo extends Base {

    /**
     * 尊敬的物业   javabean
     */
    private static final long serialVersionUID = 1L;
    /**
     * manageBox_id and manage_id are separate int fields, and both read 0 until assigned.
     */
    public int manageBox_id;//id
    public String manageBox_title;// 标题
    public String manageBox_content;// 内容
    public String manage_type_name;// 类型
    public String manage_title;//处理情况标题
    public String manage_content;//处理情况内容
    public String manageBox_create_time;// 创建时间
    public String manageBox_create_user_name;// 创建人
    public String manageBox_create_user_mobile;// 投诉人电话
    public String manageBox_create_user_address;// 投诉人地址
    public String create_date;//创建时间
    public int manage_id;
    public ArrayList<PicturePath> pic_path;

}
