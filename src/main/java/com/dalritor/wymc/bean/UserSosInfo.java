/*
 * Extends Base with a single content string.
 */
package com.dalritor.wymc.bean;

public class UserSosInfo extends Base{

    public String content ;
}
