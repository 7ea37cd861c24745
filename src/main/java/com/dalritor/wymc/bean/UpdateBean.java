/*
 * Carries update details: a newest version string, an update URL, an integer is_update flag and
 * update content text, each behind a plain getter and setter.
 */
package com.dalritor.wymc.bean;

public class UpdateBean extends Base {

    private String app_new_version;
    private String update_url;
    /**
     * Reads 0 when never set, since it is a primitive int rather than a String like the other
     * fields.
     */
    private int is_update;
    private String update_content;

    public String getApp_new_version() {
        return app_new_version;
    }

    public void setApp_new_version(String app_new_version) {
        this.app_new_version = app_new_version;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }
}
