/*
 * Records one door opening: the time plus the owner's name and mobile.
 */
package com.dalritor.wymc.bean;

public class OpenDoorRecord extends Base {

    public String open_time;
    public String owner_name;
    public String owner_mobile;
}
