/*
 * Bundles one request: a url, a JSONObject and the handler for the reply. The constructor resolves
 * url through setUrl before it stores the other two fields.
 */
package com.dalritor.wymc.bean;

import com.dalritor.wymc.net.HttpConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

import org.json.JSONObject;

public class RequestURLAndParamsBean {
    public String url;
    public JSONObject jsonResponse;
    public AsyncHttpResponseHandler mHandler;

    public RequestURLAndParamsBean(
            String url,
            JSONObject jsonResponse,
            AsyncHttpResponseHandler mHandler
    ) {
        setUrl(url);
        this.jsonResponse = jsonResponse;
        this.mHandler = mHandler;
    }

    private void setUrl(String url) {
        if (url.contains("https://")) {
            this.url = url;
            System.out.println(this.url);
        } else {
            // relative paths are resolved against the API base address
            this.url = HttpConstants.url("http://203.0.113.1:12000/bussiness/api/") + File.separator + url;
            System.out.println(this.url);
        }
    }
}
