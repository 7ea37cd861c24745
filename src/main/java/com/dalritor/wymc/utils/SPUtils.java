/*
 * Stores values in one private SharedPreferences file and keeps two JSON lists there: added
 * monitoring devices and saved alarm reports. put and get choose the typed accessor from the
 * runtime type of the value or the default. Each list method reads the whole list, changes it in
 * memory and writes it back as a single JSON string with a synchronous commit.
 */
package com.dalritor.wymc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.VSDeviceInfoBean;
import com.dalritor.wymc.bean.new_branch.ReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取工具；值的类型由传入的值（或默认值）决定
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";
    private static final String KEY_VS_DEVICE = "vs_device_info";
    private static final String KEY_VS_ALARM = "vs_alarm_info";

    /**
     * Anything that is not a String, Integer, Boolean, Float or Long is stored as its
     * String.valueOf text; null becomes the text "null". Such a value must be read back with a
     * String default.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // commit writes synchronously and returns only after the file is written.
        editor.commit();
    }

    /**
     * The default's type picks the getter, so the caller must pass a default of the stored type;
     * for example get(ctx, key, 0) reads an int. A default of any other type, or null, returns
     * null without reading. Reading a key stored with a different type throws ClassCastException
     * from SharedPreferences.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    /**
     * 已添加的监控设备列表（不会返回 null）
     */
    public static List<VSDeviceInfoBean> getVSdDeviceInfo() {
        // Reads the stored JSON text, or empty text when the key was never written, and turns it
        // into a list through GsonUtils.
        List<VSDeviceInfoBean> list = GsonUtils.changeGsonToList(
                (String) get(CustomApplication.context, KEY_VS_DEVICE, ""),
                new TypeToken<List<VSDeviceInfoBean>>() {
                }.getType());
        // Falling back to a fresh list lets the save, delete and edit methods change the list
        // without null checks.
        return list == null ? new ArrayList<VSDeviceInfoBean>() : list;
    }

    public static void saveDeviceInfo(VSDeviceInfoBean info) {
        // Appends without checking the uid, so saving the same device twice keeps two entries.
        List<VSDeviceInfoBean> list = getVSdDeviceInfo();
        list.add(info);
        put(CustomApplication.context, KEY_VS_DEVICE, GsonUtils.createGsonString(list));
    }

    public static void deleteVSdDevice(VSDeviceInfoBean info) {
        List<VSDeviceInfoBean> list = getVSdDeviceInfo();
        // Walks from the end so a removal does not shift indices still to be visited, and drops
        // every entry with a matching uid. For [a, b, a] and uid a: i=2 removes, i=1 keeps, i=0
        // removes, leaving [b].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUid().equals(info.getUid())) {
                list.remove(i);
            }
        }
        // The whole list is written back, even when nothing matched.
        put(CustomApplication.context, KEY_VS_DEVICE, GsonUtils.createGsonString(list));
    }

    /**
     * 修改设备信息（按设备 uid 替换）
     */
    public static void mofDeviceInfo(VSDeviceInfoBean info) {
        List<VSDeviceInfoBean> list = getVSdDeviceInfo();
        // Every entry with the same uid is replaced by the given object. When none matches, the
        // unchanged list is rewritten and the device is not added.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUid().equals(info.getUid())) {
                list.set(i, info);
            }
        }
        put(CustomApplication.context, KEY_VS_DEVICE, GsonUtils.createGsonString(list));
    }

    public static void saveAlarmInfo(ReportBean reportBean) {
        // New reports are appended at the end, which keeps the list in saving order.
        List<ReportBean> list = getAlarmInfo();
        list.add(reportBean);
        put(CustomApplication.context, KEY_VS_ALARM, GsonUtils.createGsonString(list));
    }

    /**
     * 保存的报警记录，按保存先后排列（不会返回 null）
     */
    public static List<ReportBean> getAlarmInfo() {
        // Same read path as the device list, under its own key.
        List<ReportBean> list = GsonUtils.changeGsonToList(
                (String) get(CustomApplication.context, KEY_VS_ALARM, ""),
                new TypeToken<List<ReportBean>>() {
                }.getType());
        return list == null ? new ArrayList<ReportBean>() : list;
    }
}
