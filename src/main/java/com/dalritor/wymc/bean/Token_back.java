/*
 * Gson target for the CMS login reply: getData().getToken() yields the token, and getData() is
 * null when data is absent.
 */
package com.dalritor.wymc.bean;

/**
 * Reply of the CMS login: {"data":{"token":"..."}}.
 */
public class Token_back {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
