/*
 * Counts a project's key authorization records in two chained requests and reports the count
 * through the abstract getListsize. Construction starts the work. A selectAuditKeys call with the
 * user, device and village ids yields a project_uid, which is stored in projectId. That id is then
 * used for a GET of room_record filtered by status 1 and a type, asking for page 1 with 10 rows.
 * The second response is parsed into KeyAuthorizationInfo, and the size of its inner data list
 * goes to getListsize. Parse errors and HTTP failures pass 0 instead. Results arrive
 * asynchronously, after the constructor has returned.
 */
package com.dalritor.wymc.activity.new_branch;

import com.dalritor.wymc.net.HttpConstants;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.DataBean;
import com.dalritor.wymc.bean.KeyAuthorizationInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.test.TokenSingle;
import com.dalritor.wymc.utils.GsonUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取钥匙授权页面数据
 */

public abstract class KeyAuthorizeUtil {
    String projectId;
    public int listSize = 0;

    public KeyAuthorizeUtil(Context context) {
        getSlecetKeys(context);

    }

    /**
     * Receives the record count from the second request's callbacks. It is not called at all when
     * the first stage stops early, for example when the response has no project_uid.
     */
    public abstract void getListsize(int listsize);

    private void getSlecetKeys(Context context) {

        // Each id is turned into text by string concatenation before it goes into the request
        // body; type is fixed at "3".
        JSONObject param = new JSONObject();
        try {
            param.put("userid", "" + CustomApplication.getUserinfo().user_id);
            param.put("uuid", "" + CustomApplication.getDeviceId_2());
            param.put("vallage_id", "" + CustomApplication.getUserinfo().vallage_id);
            param.put("type", "3");

            // Action index 1 is handed back to the callbacks. If building the parameters or
            // issuing this call throws, the outer catch swallows the exception and getListsize is
            // never called.
            CustomApplication.HttpClient.networkHelper("selectAuditKeys", param, 1, false,
                    new NetworkHelper.HttpCallback() {

                        @Override
                        public void onSuccess(JSONObject jb, int actionIndex) throws JSONException {
                            System.out.println("==onSuccess==" + jb.toString());
                            try {
                                // The key test runs on the whole serialized response, so a
                                // project_uid that exists only in a nested object passes here but
                                // makes jb.get throw, which the catch below logs.
                                if (jb.toString().contains("project_uid")) {
                                    if (jb.get("project_uid") == null)
                                        return;
                                    // A non-string value makes this cast throw ClassCastException,
                                    // which is also caught, ending the chain without a callback.
                                    projectId = (String) jb.get("project_uid");
                                    //获取授权钥匙数量
                                    getListData(1,1);

                                }
                            } catch (Exception e) {
                                System.out.println("==getSlecetKeys==" + e.toString());
                                return;
                            }

                        }

                        @Override
                        public boolean onFailure(int actionIndex) {
                            System.out.println("==onFailure==" + actionIndex + "fail");
                            return false;
                        }

                        @Override
                        public boolean onSucessData(JSONObject jb, int actionIndex) {
                            System.out.println("==onSucessData==" + actionIndex + jb.toString());
                            return false;
                        }

                    }, context);
        } catch (Exception e) {
        }

    }

    /**
     * 获取授权钥匙列表
     */
    private void getListData(int type, int page) {
        // With projectId "p1", type 1 and page 1, the suffix reads
        // room_record?condition[project_id]=p1&condition[status]=1&condition[type]=1&page=1&size=10.
        String suburl = "room_record" + new StringBuffer()
                .append("?condition[project_id]=").append(projectId)
                .append("&condition[status]=").append(1)
                .append("&condition[type]=").append(type)
                .append("&page=").append(page)
                .append("&size=").append(10)
                .toString();

        String url = HttpConstants.url("https://cmsapi.example/cms/").concat(suburl);
        System.out.println(url);

        AsyncHttpClient client = new AsyncHttpClient();
        // With URL encoding off, the square brackets in the condition keys reach the server as
        // written; projectId is inserted without escaping as well.
        client.setURLEncodingEnabled(false);
        // The token is read from TokenSingle each time a request is built.
        client.addHeader("Authorization", TokenSingle.getToken().getTokens());
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // ISO-8859-1 maps each byte to one char, so decoding never rejects the bytes
                    // before Gson parses the text.
                    String rs = new String(responseBody, "ISO-8859-1");
                    System.out.println("==onSuccess===="+rs);
                    KeyAuthorizationInfo keyAuthorizationInfo = GsonUtils.jsonToBean(rs, KeyAuthorizationInfo.class);
                    List<DataBean> list = keyAuthorizationInfo.getData().getData();
                    // A null data object or list throws NullPointerException here, which the catch
                    // turns into a count of 0.
                    getListsize(list.size());
                } catch (Exception e) {
                    getListsize(0);
                    System.out.println("===解析出错===" + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                System.out.println("===onFailed===" + error.toString());
                getListsize(0);
            }
        });


    }

}
