package com.dalritor.wymc.bean;

/**
 * Element of BaseBeanWithList.doorInfo; no field of it is read.
 */
public class DoorInfo extends Base {
}
