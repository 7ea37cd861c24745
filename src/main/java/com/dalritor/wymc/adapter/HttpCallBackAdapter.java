/*
 * Implements NetworkHelper.HttpCallback with empty success handling and false from both boolean
 * hooks, so a caller can subclass it and override only the callbacks it needs.
 */
package com.dalritor.wymc.adapter;

import com.dalritor.wymc.net.NetworkHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCallBackAdapter implements NetworkHelper.HttpCallback {

    @Override
    public void onSuccess(JSONObject obj, int action) throws JSONException {

    }

    @Override
    public boolean onSucessData(JSONObject obj, int action) {
        return false;
    }

    @Override
    public boolean onFailure(int action) {
        return false;
    }

}
