/*
 * Serializable status plus a list of key entries, each with door, lock, time, validity and status
 * strings.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;
import java.util.List;

public class QueryKeyInfoBean implements Serializable {
    public String status;
    public List<KeyInfoList> keyInfo;

    /**
     * This is a static nested class, so entries can be created without an enclosing
     * QueryKeyInfoBean.
     */
    public static class KeyInfoList implements Serializable {
        public String key_id;
        public String // 钥匙名称:6,8
                door_name;
        public String pid;
        public String lock_id;//梯控编号
        public String lock_name;//梯控名称
        public String overTimed;//开门时间
        public String validity;//有效期
        public String // 是否过期 0过期 1 未过期 2状态待定
                status;
        public String cell_fly_id;
    }
}
