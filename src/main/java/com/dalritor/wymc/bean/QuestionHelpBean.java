/*
 * Serializable status plus help entries; each entry is a static nested title and content pair.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionHelpBean implements Serializable{
	public String status;
	public List<HelpInfo> helpInfo;
	public static class HelpInfo implements Serializable{
		public String title;
		public String content;
	}
}
