/*
 * Gson target for the key-application list: the outer data wraps an inner data list of DataBean
 * rows, and either level is null when it is absent from the JSON.
 */
package com.dalritor.wymc.bean;

import java.util.List;

/**
 * Key applications from the door/key service: {"data":{"data":[DataBean, ...]}}.
 */
public class KeyAuthorizationInfo {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }
    }
}
