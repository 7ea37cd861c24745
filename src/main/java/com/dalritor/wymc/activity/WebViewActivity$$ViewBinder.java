/*
 * Binds WebViewActivity's two view fields for ButterKnife. bind looks up webView and emptyLayout
 * as required views and casts them into mWebView and mEmptyLayout, and unbind sets both back to
 * null.
 */
package com.dalritor.wymc.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.view.EmptyLayout;

public class WebViewActivity$$ViewBinder<T extends com.dalritor.wymc.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // A required view that is missing makes ButterKnife fail with the quoted field
        // description.
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.emptyLayout, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.emptyLayout, "field 'mEmptyLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
        target.mEmptyLayout = null;
    }
}
