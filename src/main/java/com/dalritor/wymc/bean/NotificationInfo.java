/*
 * Serializable notice with an int id, title, content, date, a file count string and a list of file
 * paths.
 */
package com.dalritor.wymc.bean;

import java.util.ArrayList;

public class NotificationInfo extends Base {

	private static final long serialVersionUID = 2461074967111299805L;
	public int mess_id;// 通知id
	public String mess_title;// 通知主题
	public String mess_content;// 通知内容
	public String mess_create_date;// 通知时间
	public String file_count;// 文件条数
	public ArrayList<String> notice_file;// 文件路径

}
