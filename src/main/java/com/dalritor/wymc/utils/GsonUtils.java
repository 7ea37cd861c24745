/*
 * Wraps one shared Gson instance for turning objects into JSON and reading a JSON string into a
 * bean or a list.
 */
package com.dalritor.wymc.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 解析工具
 */
public class GsonUtils {
    private static Gson gson = new Gson();

    public static String createGsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * 空字符串返回 null
     */
    public static <T> T jsonToBean(String gsonString, Class<T> cls) {
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        return gson.fromJson(gsonString, cls);
    }

    /**
     * type must be a full generic type, such as one from a TypeToken, for the elements to become
     * T; empty input gives null.
     */
    public static <T> List<T> changeGsonToList(String gsonString, Type type) {
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        return gson.fromJson(gsonString, type);
    }
}
