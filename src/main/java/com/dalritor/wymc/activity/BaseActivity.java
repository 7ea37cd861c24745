package com.dalritor.wymc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.utils.CommUtils;

/**
 * Base for the app's activities. It wraps the content layout with the title bar (R.layout.titlebar,
 * the same bar BaseFragment uses) and an optional divider, finishes on the bar's back button, and
 * shows the confirm-to-leave dialog.
 */
public class BaseActivity extends FragmentActivity {
    protected Activity mContext;
    protected Handler mHandler = new Handler();
    /** Screen width in px. */
    protected int SCREENWIDTH;
    protected TextView rightButton;
    private RelativeLayout titleLayout;
    private TextView titleView;
    private RelativeLayout rightContainer;
    private ImageView leftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        SCREENWIDTH = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A layout set on its own gets the title bar: its screens set their title and leave by its back button.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, false, true);
    }

    /**
     * @param hasDivider  是否有分割线 (under the title bar)
     * @param hasTitleBar 是否有title bar
     */
    public void setContentView(int layoutResID, boolean hasDivider, boolean hasTitleBar) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null), hasDivider, hasTitleBar);
    }

    /**
     * Child order is title bar, then divider, then the content, which takes the height left.
     */
    public void setContentView(View view, boolean hasDivider, boolean hasTitleBar) {
        LinearLayout bg = new LinearLayout(this);
        bg.setFitsSystemWindows(true);
        bg.setOrientation(LinearLayout.VERTICAL);
        LayoutParams paramMatch = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramMatch.weight = 1;
        if (hasTitleBar) {
            bg.addView(LayoutInflater.from(this).inflate(R.layout.titlebar, null),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (hasDivider) {
            ImageView dividerView = new ImageView(this);
            dividerView.setBackgroundColor(Color.parseColor("#DADADA"));
            bg.addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (getResources().getDisplayMetrics().density + 0.5f)));
        }
        bg.addView(view, paramMatch);
        setContentView(bg);
    }

    /**
     * Binds the title bar whenever the content changes: the one added by setContentView above, or
     * one a layout includes itself. Without lyTitleBar the title fields stay null.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        titleLayout = (RelativeLayout) findViewById(R.id.lyTitleBar);
        if (titleLayout == null) {
            return;
        }
        titleView = (TextView) findViewById(R.id.titleText);
        rightContainer = (RelativeLayout) findViewById(R.id.rightContainer);
        rightButton = (TextView) findViewById(R.id.titleSave);
        leftButton = (ImageView) findViewById(R.id.titleBack);
        // The right side starts hidden; setTitle with an icon shows it. Back starts shown.
        leftButton.setVisibility(View.VISIBLE);
        rightContainer.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTitleBarRightButtonEvent();
            }
        });
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButton();
            }
        });
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题、标题栏右侧按钮背景; -1 leaves the right side as it is.
     */
    public void setTitle(String title, int rightRes) {
        setTitle(title);
        if (titleView != null && rightRes != -1) {
            rightContainer.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(rightRes);
        }
    }

    /**
     * 设置标题,showBack 是否显示返回按钮
     */
    public void setTitle(boolean showBack, String title) {
        setTitle(title);
        if (leftButton != null) {
            leftButton.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setTitle(boolean showBack, String title, int rightRes) {
        setTitle(showBack, title);
        setTitle(title, rightRes);
    }

    /**
     * Sizes the right button square at h - h/1.8 of the title bar height, as
     * BaseFragment.setTitleLeftAndRight does.
     */
    public void setRightButtonParams() {
        if (titleLayout == null) {
            return;
        }
        ViewGroup.LayoutParams parm = rightButton.getLayoutParams();
        titleLayout.measure(0, 0);
        double measuredHeight = titleLayout.getMeasuredHeight();
        parm.height = parm.width = (int) (measuredHeight - measuredHeight / 1.8);
        rightButton.setLayoutParams(parm);
    }

    protected void handleTitleBarRightButtonEvent() {
    }

    /**
     * Subclasses return true to ask for confirmation before leaving by the back button or key.
     */
    protected boolean isShowDialogOnKeyBack() {
        return false;
    }

    private void onBackButton() {
        if (isShowDialogOnKeyBack()) {
            showDialog();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isShowDialogOnKeyBack()) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void showDialog() {
        showDialog("提示", "信息尚未保存，确认离开吗？", "确认", "取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }

    /**
     * 显示提示框; the dialog is dismissed before either listener runs. A null listener only
     * dismisses.
     */
    protected void showDialog(String title, String message, String okText, String cancelText,
                              final OnClickListener onOk, final OnClickListener onCancel) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_login_out, null);
        dialogView.findViewById(R.id.line_horizontal).setBackgroundColor(Color.parseColor("#007ab0"));
        dialogView.findViewById(R.id.line_vertical).setBackgroundColor(Color.parseColor("#007ab0"));
        Button okButton = (Button) dialogView.findViewById(R.id.btn_ok);
        Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
        okButton.setTextColor(Color.parseColor("#007ab0"));
        cancelButton.setTextColor(Color.parseColor("#007ab0"));
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialogView.findViewById(R.id.tv_content)).setText(message);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        final Dialog dialog = CommUtils.showDialog(this, dialogView, false, 1.0, 1.0, Gravity.CENTER, R.style.dialogFloating);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onOk != null) {
                    onOk.onClick(view);
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onCancel != null) {
                    onCancel.onClick(view);
                }
            }
        });
        dialog.show();
    }
}
