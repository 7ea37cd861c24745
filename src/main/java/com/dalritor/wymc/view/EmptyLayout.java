/*
 * An overlay LinearLayout with a spinner and a message, switched between states by setErrorType.
 * The constructor builds both views, registers the layout as its own click listener and starts in
 * the loading state. setErrorType stores the state, shows the layout and hides the spinner, then
 * each case turns on only what it needs. onClick forwards taps to the listener given to
 * setOnLayoutClickListener.
 */
package com.dalritor.wymc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers the content while it loads, fails or is empty. Types: 1 network error, 2 loading,
 * 3 no data, 4 hidden (content shown), 5 load failed. A tap is passed to the layout click
 * listener in every shown type except loading, so callers can retry.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    private static final int NODATA = 3;
    private static final int HIDE_LAYOUT = 4;
    private static final int LOAD_FAILED = 5;

    private ProgressBar progressBar;
    private TextView textView;
    /**
     * The last value passed to setErrorType, stored even when it matches no case.
     */
    private int mErrorState;
    private View.OnClickListener listener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The layout listens to itself so onClick can hold back taps while loading. Calling
        // setOnClickListener from outside would replace this, so callers use
        // setOnLayoutClickListener.
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int i) {
        mErrorState = i;
        // Visible and spinner hidden by default, so each visible case only sets its text and the
        // hiding case undoes the visibility.
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        switch (i) {
            case NETWORK_ERROR:
                textView.setText("网络异常，点击重新加载");
                break;
            case NETWORK_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("加载中...");
                break;
            case NODATA:
                textView.setText("暂无数据");
                break;
            case LOAD_FAILED:
                textView.setText("加载失败，点击重新加载");
                break;
            case HIDE_LAYOUT:
            // Any value outside 1 to 5 hides the layout just as HIDE_LAYOUT does; for example,
            // setErrorType(0) reveals the content.
            default:
                // GONE also stops the layout from taking up space.
                setVisibility(View.GONE);
                break;
        }
    }

    public int getErrorState() {
        return mErrorState;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while loading, and a GONE layout receives none at all.
        if (mErrorState != NETWORK_LOADING && listener != null) {
            listener.onClick(v);
        }
    }
}
