package com.dalritor.wymc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Door-open records of the door/key service: {"data":{"data":[DataBean, ...]}}. created_at is in
 * seconds; photo and photo_slt are image URLs (full and thumbnail).
 */
public class OpenDoorRecords {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String real_name;
            private String project_name;
            private String building_name;
            private String room_number;
            private String created_at;
            private String identityTxt;
            private String gate_name;
            private String typeTxt;
            private String photo;
            private String photo_slt;

            public String getReal_name() {
                return real_name;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getBuilding_name() {
                return building_name;
            }

            public String getRoom_number() {
                return room_number;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getIdentityTxt() {
                return identityTxt;
            }

            public String getGate_name() {
                return gate_name;
            }

            public String getTypeTxt() {
                return typeTxt;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPhoto_slt() {
                return photo_slt;
            }
        }
    }
}
