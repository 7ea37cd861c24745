/*
 * Gson target for a single-key reply, where getData gives the DataBean holding the key's project,
 * building, room, user, name, identity and type.
 */
package com.dalritor.wymc.bean;

/**
 * One key of the door/key service: {"data":{...}}. type 1 is checked by the allocation screen.
 */
public class KeyInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Ids are kept as Strings, exactly as they appear in the JSON.
         */
        private String project_id;
        private String building_id;
        private String room_id;
        private String user_id;
        private String real_name;
        private String identity;
        /**
         * A type missing from the JSON stays 0, so a missing type never reads as 1.
         */
        private int type;

        public String getProject_id() {
            return project_id;
        }

        public String getBuilding_id() {
            return building_id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getIdentity() {
            return identity;
        }

        public int getType() {
            return type;
        }
    }
}
