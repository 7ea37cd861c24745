/*
 * Extends Base with descriptive strings for one vallage, such as name, address and tel, plus an
 * ArrayList of PicturePath pictures.
 */
package com.dalritor.wymc.bean;

import java.util.ArrayList;

public class VallageAbstractInfo extends Base {

    public String vallage_name;
    public String vallage_detail;
    public String neighborhood_name;
    public String property_name;
    public String vallage_address;
    public String vallage_tel;
    public String registor_num;

    public ArrayList<PicturePath> vallage_pic;

}
