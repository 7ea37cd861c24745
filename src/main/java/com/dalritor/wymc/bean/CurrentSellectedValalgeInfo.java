/*
 * Holds a current selection as an id and a name, optionally with a user id; it is not
 * Serializable.
 */
package com.dalritor.wymc.bean;

public class CurrentSellectedValalgeInfo {
    public String current_id;
    public String current_name;
    public String user_id;

    public CurrentSellectedValalgeInfo(String current_id, String current_name, String user_id) {
        this.current_id = current_id;
        this.current_name = current_name;
        this.user_id = user_id;
    }

    /**
     * Leaves user_id null, so code reading user_id must allow for objects built with this
     * constructor.
     */
    public CurrentSellectedValalgeInfo(String current_id, String current_name) {
        this.current_id = current_id;
        this.current_name = current_name;
    }
}
