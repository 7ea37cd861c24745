/*
 * Shows one web page whose URL and title arrive as intent extras, with an EmptyLayout visible
 * while each page loads. actionStartActivity packs the extras, and onCreate binds the views,
 * configures the WebView and loads the URL through processExtrasData. onNewIntent reloads from the
 * new intent. The back key walks the WebView's history before it closes the activity.
 */
package com.dalritor.wymc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.view.EmptyLayout;

public class WebViewActivity extends BaseActivity {
    /**
     * These extra keys are shared by actionStartActivity, which writes them, and
     * processExtrasData, which reads them.
     */
    private static final String params_url = "url";
    private static final String params_title = "title";

    @Bind(R.id.webView)
    WebView mWebView;

    @Bind(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web, false, true);
        // Must come before initWebView, because mWebView and mEmptyLayout stay null until they are
        // bound.
        ButterKnife.bind(this);

        initWebView();
        processExtrasData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in processExtrasData would still return the first intent
        // and reload the old URL.
        setIntent(intent);
        processExtrasData();

    }

    private void initWebView() {
        // The empty layout is set to error type 2 before anything loads.
        mEmptyLayout.setErrorType(2);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultFontSize(18);
        settings.setMinimumFontSize(16);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every clicked link in this same WebView. Returning true tells WebView that
                // the navigation has been handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The empty layout covers the page from onPageStarted until onPageFinished hides
                // it.
                mEmptyLayout.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mEmptyLayout.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String titles) {
                // Once a page reports its own title, it replaces the title taken from the intent
                // extra.
                setTitle(titles);
                super.onReceivedTitle(view, titles);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, and back() decides whether to navigate or finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // Steps back through the page history first, and finishes the activity only once there is
        // no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    private void processExtrasData() {
        String urlString = getIntent().getStringExtra(params_url);
        setTitle(getIntent().getStringExtra(params_title));
        // A null or empty URL loads nothing and sets the empty layout to error type 3.
        if (TextUtils.isEmpty(urlString)) {
            mEmptyLayout.setErrorType(3);
        } else {
            mWebView.loadUrl(urlString);
        }
    }


    /**
     * url:需要加载的连接
     * title：标题
     */
    public static void actionStartActivity(Context context, String url, String title) {
        // The extras are read back by processExtrasData, and a null url there leads to error type
        // 3.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(params_url, url);
        intent.putExtra(params_title, title);
        context.startActivity(intent);
    }
}
