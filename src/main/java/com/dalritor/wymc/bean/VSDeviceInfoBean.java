/*
 * Plain Serializable holder for one added camera, with a getter and a setter for each field, so it
 * can be filled, stored and read back whole.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;

/**
 * A surveillance camera the user added: uid, name, alias, password, the login user id and the
 * channel count.
 */
public class VSDeviceInfoBean implements Serializable {
    /**
     * uid identifies the camera, and aliasName is the value that the alarm ReportBean carries as
     * its name.
     */
    private String uid;
    private String name;
    private String aliasName;
    private String passWord;
    private String userId;
    /**
     * The number of channels the camera exposes; it stays 0 until set.
     */
    private int maxChannelNum;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMaxChannelNum() {
        return maxChannelNum;
    }

    public void setMaxChannelNum(int maxChannelNum) {
        this.maxChannelNum = maxChannelNum;
    }
}
