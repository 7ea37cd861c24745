/*
 * Logs through android.util.Log only while the public isDebug flag is true; the one-argument i
 * uses the fixed tag, and the other two methods take the caller's tag.
 */
package com.dalritor.wymc.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class L {
    public static boolean isDebug = true;
    private static final String TAG = "wymc";

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }
}
