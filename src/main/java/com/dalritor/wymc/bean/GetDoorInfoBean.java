/*
 * Serializable status plus a door list; each DoorInfoList element is an inner class tied to its
 * enclosing bean.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;
import java.util.List;

public class GetDoorInfoBean implements Serializable {
	public String status;
	public List<DoorInfoList> doorInfo;

	public class DoorInfoList implements Serializable {
		public String door_id;
		public String door_name;
		public String pid;
		public String status;
	}
}
