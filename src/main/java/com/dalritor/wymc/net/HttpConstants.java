/*
 * Holds a message code constant and rewrites request addresses so that a system property can send
 * them to another server.
 */
package com.dalritor.wymc.net;

public class HttpConstants {

    public static final byte GETMESSCODE = 1;

    /**
     * 服务器地址设置：系统属性 wymc.server（如 http://127.0.0.1:8080）替换地址中的协议、主机和端口，路径不变；未设置时用原地址
     */
    public static String url(String address) {
        String server = System.getProperty("wymc.server");
        if (server == null || server.length() == 0) {
            return address;
        }
        int pathStart = address.indexOf('/', address.indexOf("://") + 3);
        return server + address.substring(pathStart);
    }
}
