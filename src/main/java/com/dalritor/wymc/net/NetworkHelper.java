/*
 * Sends POST requests to the server API through one shared static AsyncHttpClient and passes the
 * results to caller-supplied callbacks. A JSON parameter object is encoded into a single "biz"
 * form field. networkHelper parses the reply as JSON: status "0" goes to onSuccess, any other
 * status goes to onSucessData, and if that returns false a toast is chosen by processStatusCode.
 * Transport failures go to onFailure, then to a default toast. networkHelper2 hands back
 * URL-decoded raw text instead. The client and its headers are static, so an Authorization token
 * set by any instance applies to every later request.
 */
package com.dalritor.wymc.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.Des3Util;
import com.dalritor.wymc.utils.L;
import com.dalritor.wymc.utils.SPUtils;
import com.dalritor.wymc.view.DialogWaiting;

import java.io.File;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求的入口类 网络回调使用interface类的方式进行处理与ui界面交互
 */
public class NetworkHelper {
    private static final String TAG = "Network";
    /**
     * Static, so the headers, timeout and thread pool configured here are shared by every
     * NetworkHelper instance and both request methods.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Assigned only by networkHelper, and read later by the response callbacks, toasts and
     * isFinishing; networkHelper2 never sets it.
     */
    private Context mContext;
    /**
     * Holds the most recently parsed reply and is overwritten on each successful networkHelper
     * response.
     */
    JSONObject requestJson;

    /**
     * Holds the dialog opened by the last onStart that had isLoading true.
     */
    private DialogWaiting waiting;

    static {
        // Reads the stored token once at class load, defaulting to an empty string when none is
        // saved; networkHelper refreshes it per call.
        httpClient.addHeader("Authorization", (String) SPUtils.get(CustomApplication.context, "property_user_token", ""));
        // 10 * 1000 gives a 10,000 ms timeout.
        httpClient.setTimeout(10 * 1000);
        // The client's one HttpContext is not thread-safe: two requests at once (the splash's two
        // adverts) can fail one with "Connection has been shut down". They run one at a time.
        httpClient.setThreadPool(java.util.concurrent.Executors.newSingleThreadExecutor());
    }

    /**
     * Builds the URL from path, encodes parameter via createParams, and posts. requestCode is
     * returned unchanged to every callback so one HttpCallback can tell requests apart. isLoading
     * must be non-null, because it is unboxed when checked in onStart.
     */
    public void networkHelper(final String path, JSONObject parameter, final int requestCode, final Boolean isLoading, final HttpCallback callback, Context mContext) {
        // Stored before posting because the callbacks read this field when the reply arrives; a
        // second call on the same instance replaces it for both requests.
        this.mContext = mContext;

        final RequestParams reparams = createParams(parameter);
        Log.e("reparams--", reparams + "--3333");
        // For example, a path of "user/login" yields the base from HttpConstants.url followed by
        // "/user/login", since File.separator is "/" on Android.
        final String requestUrl = HttpConstants.url("http://203.0.113.10:12000/bussiness/api/") + File.separator + path;

        // Re-read on every call so that a token saved after login is sent, not the one captured at
        // class load.
        String token = (String) SPUtils.get(mContext, "property_user_token", "");

        // Set on the shared client, so this token also travels with later networkHelper2 requests
        // from any instance.
        httpClient.addHeader("Authorization", token);
        // new Handler() binds to the calling thread's Looper, and a delay of 0 runs the post after
        // the current message finishes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                httpClient.post(requestUrl, reparams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // The waiting dialog appears only when a context exists and the caller
                        // asked for loading.
                        if (NetworkHelper.this.mContext != null && isLoading) {
                            waiting = DialogWaiting.show(NetworkHelper.this.mContext);
                        }

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = null;

                        // Dismissed before parsing so the dialog closes even when the body is not
                        // valid JSON.
                        dismissDialog();


                        try {

                            // Decoded with the platform default charset, which is UTF-8 on
                            // Android.
                            response = new String(responseBody);
                            requestJson = new JSONObject(
                                    response);

                            L.i(TAG, requestUrl + ":" + requestJson.toString());
                            // Compared as a string; optString returns "" when status is absent, so
                            // a missing status takes the else branch.
                            if ("0".equals(requestJson.optString("status"))) {
                                callback.onSuccess(requestJson, requestCode);
                            } else {
                                // A true return means the caller handled the error itself, so the
                                // default toast is skipped.
                                boolean isEvent = callback.onSucessData(requestJson, requestCode);
                                if (isEvent) {
                                    // 自定义 不显示错误码 toast
                                } else {
                                    //显示错误码
                                    onLoadDataSuccFailed(requestJson);

                                }
                            }
                        } catch (JSONException e) {
                            // Non-JSON bodies, and JSONExceptions thrown by callback.onSuccess or
                            // onLoadDataSuccFailed, are only printed, and the callback hears
                            // nothing further.
                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {


                        dismissDialog();
                        // The HTTP statusCode is not passed on; the callback receives the caller's
                        // requestCode instead.
                        boolean event = callback.onFailure(requestCode);
                        if (event) {
                            // 自定义 toast

                        } else {
                            onRequetFailed();
                        }


                    }
                });


            }
        }, 0);



    }

    /**
     * Has no dialog and no context. The callback receives the URL-decoded body with a fixed code
     * of 200, while onFailure receives the real HTTP statusCode.
     */
    public void networkHelper2(final String path, JSONObject parameter, final HttpCallback2 callback) {

        final RequestParams reparams = createParams(parameter);
        final String requestUrl = HttpConstants.url("http://203.0.113.10:12000/bussiness/api/") + File.separator + path;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                httpClient.post(requestUrl, reparams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {

                            String response = new String(responseBody);
                            // Turns "+" into a space and %XX escapes into characters; a malformed
                            // escape throws, is caught below, and the callback is never called.
                            response = URLDecoder.decode(response, "UTF-8");

                            callback.onSuccess(response, 200);

                        } catch (Exception e) {
                            // Also catches exceptions thrown by callback.onSuccess, which are only
                            // printed.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        boolean event = callback.onFailure(statusCode);
                        if (event) {
                            // 自定义 toast

                        } else {
                            // Uses the application context because networkHelper2 never stores an
                            // Activity.
                            CommUtils.showToast(CustomApplication.context, CustomApplication.context.getString(R.string.network_request_fail));
                        }


                    }
                });
            }
        }, 0);
    }

    /**
     * A null object yields null params. Otherwise the whole JSON text goes into the "biz" field,
     * so {"id":1} is sent as biz set to Des3Util.encodeDES("{\"id\":1}").
     */
    private RequestParams createParams(JSONObject object) {
        RequestParams reparams = null;
        String data = null;

        if (object != null) {
            data = object.toString();
            reparams = new RequestParams();

            reparams.put("biz", Des3Util.encodeDES(data));

        }
        return reparams;
    }


    /**
     * 加载数据成功，但返回的错误码的处理
     *
     * @param result
     * @throws JSONException
     */
    public void onLoadDataSuccFailed(JSONObject result) throws JSONException {
        // getString throws JSONException when status is missing; an empty status returns without a
        // toast.
        if (result.getString("status").equals("")) {
            return;
        }
        // getInt also accepts numeric strings, so "138001" becomes 138001; a non-numeric status
        // throws.
        processStatusCode(result.getInt("status"));
    }


    public void onRequetFailed() {
        // Needs mContext to be set, so it works only after networkHelper has run on this instance.
        CommUtils.showToast(mContext, mContext.getResources().getString(R.string.network_request_fail));
    }


    private boolean isFinishing() {
        // mContext must be an Activity, or this cast throws ClassCastException.
        return ((Activity) mContext).isFinishing();
    }


    /**
     * Dismiss the dialog safety.
     */
    protected void dismissDialog() {
        if (waiting != null && waiting.isShowing()) {
            // When the Activity is finishing, dismiss is skipped and the dialog is left to the
            // window's teardown.
            if (!isFinishing()) {
                waiting.dismiss();
            }
        }
    }


    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        // Acts on the shared static client, so it affects requests started by any instance for
        // that context.
        httpClient.cancelRequests(context, mayInterruptIfRunning);
    }

    /**
     * 接口返回错误处理
     *
     * @param status
     */
    protected void processStatusCode(int status) {
        // Maps server status codes to toasts, mostly via string resources. For example, 138001
        // shows status_user_no_exist_138001.
        switch (status) {
            case 100000:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_request_fail_100000));
                break;
            case 138000:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_request_params_fail_138000));
                break;
            case 138001:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_no_exist_138001));
                break;
            case 138002:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_existed_138002));
                break;
            case 138003:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_locked_138003));
                break;
            case 138004:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_pending_auditing_138004));
                break;
            case 138005:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_no_pass_auditing_138005));
                break;
            case 138006:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_138006));
                break;

            case 138008:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138008));
                break;
            case 138009:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_138009));
                break;
            case 138010:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138010));
                break;
            case 138011:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138011));
                break;
            case 140000:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_operate_more_140000));
                break;
            case 170007:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_json_error_170007));
                break;
            case 150000:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_end_date_150000));
                break;
            case 150001:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_reported_150001));
                break;
            case 300000:
                // Logs out before showing the message, so code 300000 both ends the session and
                // explains why.
                CommUtils.logoutOfProperty(mContext);
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_ohter_device_login_300000));
                break;
            case 160001:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_add_info_existed_160001));
                break;
            case 160002:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_add_user_existed_160002));
                break;
            case 190001:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_firm_no_existed_190001));
                break;
            case 190002:
                CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_employee_no_existed_190002));
                break;
            case 190003:
                CommUtils.showToast(mContext,"身份证已存在，请确认");
                break;
            case 190004:
                CommUtils.showToast(mContext,"您的帐号不是租户身份，无法申请更换小区");
                break;
            case 190005:
                CommUtils.showToast(mContext,"您填写的信息错误，无法通过校验");
                break;
            case 190006:
                CommUtils.showToast(mContext,"申请更换前后的小区相同，请确认");
                break;
            case 190007:
                CommUtils.showToast(mContext,"您已提交过申请，请耐心等待审核");
                break;
            case 190009:
                CommUtils.showToast(mContext,"授权失败，请确认");
                break;
            case 190010:
                CommUtils.showToast(mContext,"您已申请过，请勿重复操作");
                break;
            case 200101:
                CommUtils.showToast(mContext,"网络异常，系统请求失败");
                break;
            case 200102:
                CommUtils.showToast(mContext,"网络异常，系统请求失败");
                break;
            case 200103:
                CommUtils.showToast(mContext,"网络异常，系统请求失败");
                break;
            case 170012:
                CommUtils.showToast(mContext,"订单删除失败");
                break;
            case 170013:
                CommUtils.showToast(mContext,"订单无效");
                break;
            case 170021:
                CommUtils.showToast(mContext,"转交物业订单中有无效订单");
                break;
            case 170023:
                CommUtils.showToast(mContext,"订单中有订单不属于该物业公司");
                break;
            case 170014:
                CommUtils.showToast(mContext,"订单无效,请确定此订单为配送状态");
                break;
            case 170015:
                CommUtils.showToast(mContext,"点评的订单无效");
                break;
            case 170020:
                CommUtils.showToast(mContext,"单件商品最大数量不能超过99");
                break;
            case 200000:
                // 200000 shares its message with 200101 to 200103; codes with no case here show
                // nothing.
                CommUtils.showToast(mContext,"网络异常，系统请求失败");
                break;


        }
    }



    /**
     * Returns false here; being protected and non-final, it can be overridden.
     */
    protected boolean onRequestSuccessBeCall(String responseString) {
        return false;
    }


    public interface HttpCallback {
        /**
         * A JSONException thrown here is caught by networkHelper and only printed.
         */
        void onSuccess(JSONObject reponse, int requestCode) throws JSONException;

        /**
         * Called for any status other than "0". Despite its name, the second argument carries the
         * requestCode, and returning true suppresses the default error toast.
         */
        boolean onSucessData(JSONObject requestJson, int status);

        /**
         * Returning true suppresses the default network-failure toast.
         */
        boolean onFailure(int requestCode);
    }

    public interface HttpCallback2 {
        void onSuccess(String reponse, int requestCode) throws JSONException;

        /**
         * Returning true suppresses the default toast, which networkHelper2 shows with the
         * application context.
         */
        boolean onFailure(int requestCode);
    }

}
