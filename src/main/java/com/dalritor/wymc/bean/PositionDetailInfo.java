/*
 * Serializable detail entry holding creation time, position picture and address strings.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;

public class PositionDetailInfo implements Serializable {
    public String create_time;
    public String position_pic;
    public String address;
}
