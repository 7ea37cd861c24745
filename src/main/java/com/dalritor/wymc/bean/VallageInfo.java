/*
 * Extends Base with a vallage's details as strings plus a PicturePath list; vallage_id is the
 * exception, an int that reads 0 when never set.
 */
package com.dalritor.wymc.bean;

import java.util.List;

public class VallageInfo extends Base {

    public String vallage_name;
    public int vallage_id;
    public String vallage_address;
    public String vallage_type;
    public String vallage_neighborhood_name;
    public String vallage_detail;
    public String vallage_build_time;
    public String vallage_scale;
    public String vallage_builds;
    public String vallage_measure;
    public String vallage_ec_tel;
    public String vallage_signed_contract;
    public String scale;
    public String ec_tel;
    public String is_pic_exist;
    public List<PicturePath> vallage_pic_path;

}
