/*
 * Despite its name, this is one serializable entry holding creation time, description and picture
 * strings.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;

public class PositionInfoList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String create_time;
    public String position_disc;
    public String position_pic;
}
