package com.dalritor.wymc.net;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.test.TokenSingle;
import com.dalritor.wymc.utils.SPUtils;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class HttpUtils {
    /**
     * One client is shared by every call in the app, so the timeout set on it carries over to all
     * later requests. Each request carries its own Authorization header.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    static {
        // 10 * 1000 ms = 10 seconds, applied to every request made through this client.
        httpClient.setTimeout(10 * 1000);
    }

    /**
     * GET sends the token held in TokenSingle as its Authorization header.
     */
    public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        String tokens = TokenSingle.getToken().getTokens();
        httpClient.get(null, url, new Header[]{new BasicHeader("Authorization", tokens)}, params, responseHandler);
    }

    /**
     * POST instead sends the token saved at login under "property_user_token", or an empty string
     * if none has been saved yet.
     */
    public static void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        TokenSingle.getToken();
        String property_user_token =(String) SPUtils.get(CustomApplication.context,"property_user_token","");
        httpClient.post(null, url, new Header[]{new BasicHeader("Authorization", property_user_token)}, params, null, responseHandler);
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
                post(url, params, handler);
            }
        }, delay);
    }

}
