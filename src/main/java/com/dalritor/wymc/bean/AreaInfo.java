/*
 * Serializable record of one area's name, code and pcode; CityAreaInfo holds a list of these.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;

public class AreaInfo implements Serializable {

	private static final long serialVersionUID = 107750849655391896L;
	public String area_name;
	public String pcode;
	public String code;
}
