/*
 * Serializable city record with name, code and pcode, plus its nested list of AreaInfo entries.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityAreaInfo implements Serializable {

	private static final long serialVersionUID = 5213203217423354323L;
	public String city_name;
	public String pcode;
	public String code;
	public ArrayList<AreaInfo> areaInfo;
}
