package com.dalritor.wymc.net;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.test.TokenSingle;
import com.dalritor.wymc.utils.SPUtils;

public class HttpUtils {
    /**
     * One client is shared by every call in the app, so the timeout and headers set on it carry
     * over to all later requests.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    static {
        // 10 * 1000 ms = 10 seconds, applied to every request made through this client.
        httpClient.setTimeout(10 * 1000);
    }

    /**
     * GET takes the token held in TokenSingle and overwrites the Authorization header left by the
     * previous request.
     */
    public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        String tokens = TokenSingle.getToken().getTokens();
        httpClient.addHeader("Authorization", tokens);
        httpClient.get(url, params, responseHandler);
    }

    /**
     * POST instead sends the token saved at login under "property_user_token", or an empty string
     * if none has been saved yet.
     */
    public static void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        TokenSingle.getToken();
        String property_user_token =(String) SPUtils.get(CustomApplication.context,"property_user_token","");
        httpClient.addHeader("Authorization", property_user_token);
        httpClient.post(url, params, responseHandler);
    }

    /**
     * 取消请求
     *
     * @param context
     * @param mayInterruptIfRunning
     */
    public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        httpClient.cancelRequests(context, mayInterruptIfRunning);
    }

    /**
     * delay is in milliseconds. new Handler() binds to the calling thread's Looper, so this must
     * be called from a thread that has one, such as the main thread.
     */
    public static void postWithNetCheckDelay(final String url, final RequestParams params,
                                             final StuTextHttpResponseHandler handler, long delay) {
        Handler mhandler = new Handler();
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                httpClient.post(url, params, handler);
            }
        }, delay);
    }

}
