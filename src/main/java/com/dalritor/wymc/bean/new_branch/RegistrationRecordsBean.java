package com.dalritor.wymc.bean.new_branch;

import java.util.List;

/**
 * Audited owner registrations (queryAuditOwner): {"ownInfoList":[...]}. creat_time is in
 * milliseconds; owner_type 0 is an owner; status "1" is passed.
 */
public class RegistrationRecordsBean {
    private List<OwnInfoListBean> ownInfoList;

    public List<OwnInfoListBean> getOwnInfoList() {
        return ownInfoList;
    }

    public static class OwnInfoListBean {
        private String name;
        private String mobile;
        private String vallage_name;
        private String seat;
        private String unit;
        private String house;
        private String creat_time;
        private String status;
        private int owner_type;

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

        public String getStatus() {
            return status;
        }

        public int getOwner_type() {
            return owner_type;
        }
    }
}
