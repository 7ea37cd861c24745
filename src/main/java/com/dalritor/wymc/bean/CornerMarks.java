package com.dalritor.wymc.bean;

/**
 * Each count is a string and is null when not supplied; parse it before any numeric use.
 */
public class CornerMarks extends Base {
    public String registercount;//0 注册
    public String repairinfocount;//1报修
    public String compaintinfocount;//2投诉
    public String managemailboxcount;//3尊敬的物业
    public String keyapplycount;//4电子钥匙
    public String soscount;//5紧急求助
}
