/*
 * Gson target for the owner-audit list, in which each OwnInfoListBean row carries the owner's id,
 * contact, estate name, seat, unit and house, plus the registration time and type.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Owner registrations waiting for audit (queryAuditOwner): {"ownInfoList":[...]}. creat_time is in
 * milliseconds; owner_type 0 is an owner.
 */
public class RegistrationOwnerInfo {
    private List<OwnInfoListBean> ownInfoList;

    public List<OwnInfoListBean> getOwnInfoList() {
        return ownInfoList;
    }

    /**
     * Serializable, so a row can be written with Java object streams, as CacheManager.saveObject
     * and Intent extras need; RegistrationRecordsBean's rows inherit this.
     */
    public static class OwnInfoListBean implements Serializable {
        private String owner_id;
        private String name;
        private String mobile;
        private String vallage_name;
        private String seat;
        private String unit;
        private String house;
        /**
         * Milliseconds as text, which DateUtil.getStringByFormat(String, format) reads directly as
         * a digit string.
         */
        private String creat_time;
        /**
         * A missing owner_type reads as 0, which is the owner case.
         */
        private int owner_type;

        public String getOwner_id() {
            return owner_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getVallage_name() {
            return vallage_name;
        }

        public String getSeat() {
            return seat;
        }

        public String getUnit() {
            return unit;
        }

        public String getHouse() {
            return house;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public int getOwner_type() {
            return owner_type;
        }
    }
}
