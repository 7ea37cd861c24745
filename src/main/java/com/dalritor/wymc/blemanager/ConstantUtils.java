/*
 * Holds the service and notify-characteristic UUID strings that BluetoothController matches during
 * discovery, plus two character tables.
 */
package com.dalritor.wymc.blemanager;

/**
 * @DESC: 蓝牙uuid
 */

public class ConstantUtils {
    public static final String UUID_NOTIFY = "";
    public static final String UUID_NOTIFY1 = "";
    public static final String UUID_SERVER = "";
    public static final String UUID_SERVER1 = "";

    public final static char[] TABLE1022 = {
    };

    public final static char[] TABLE1024 = {
    };

}
