/*
 * Top of a serializable region tree: a province's name and code with its list of CityAreaInfo
 * entries.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceInfo implements Serializable {

    private static final long serialVersionUID = -7210983529673597437L;
    public String province_name;
    public String code;
    public ArrayList<CityAreaInfo> cityInfo;
}
