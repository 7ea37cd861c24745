/*
 * One qualification entry: an int id, a name, detail text and its list of picture paths.
 */
package com.dalritor.wymc.bean;

import java.util.ArrayList;

public class PropertyAptitudeInfo extends Base {

	/**
	 * 物业资质
	 */
	public int id;
    public String vallage_naturl_name;// 资质名称
    public String vallage_naturl_detail;// 资质内容

    public ArrayList<PicturePath> pic_path;
}
