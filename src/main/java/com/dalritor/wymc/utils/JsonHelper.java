/*
 * Wraps JSONObject.put so callers need no try block: a JSONException is printed as a stack trace
 * and not rethrown.
 */
package com.dalritor.wymc.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject 赋值，不抛出 JSONException
 */
public class JsonHelper {

    public static void put(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
