package com.dalritor.wymc.bean;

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

        /** A key application's fields (bean.DataBean) plus the gate, open type and photos. */
        public static class DataBean extends com.dalritor.wymc.bean.DataBean {
            private String gate_name;
            private String typeTxt;
            private String photo;
            private String photo_slt;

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
