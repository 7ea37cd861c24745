/*
 * Lets an activity pass its key presses in. The first back press shows a hint toast and arms a
 * flag, and a second back press while the flag is armed finishes every tracked activity.
 * onBackTimeRunnable disarms the flag after 2000 ms.
 */
package com.dalritor.wymc.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 再按一次返回键退出程序（两次按键间隔 2 秒内）
 */
public class DoubleClickExitHelper {
    private final Activity mActivity;
    private boolean isOnKeyBacking;
    private Handler mHandler;
    private Toast mBackToast;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
        // Uses a main-looper handler, so the reset runs on the UI thread alongside the toast.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Other keys return false, so the activity handles them itself.
            return false;
        }
        if (isOnKeyBacking) {
            // Drops the pending reset so that it cannot run after exit.
            mHandler.removeCallbacks(onBackTimeRunnable);
            if (mBackToast != null) {
                mBackToast.cancel();
            }
            AppManager.getAppManager().finishAllActivity();
            mActivity.finish();
        } else {
            isOnKeyBacking = true;
            if (mBackToast == null) {
                mBackToast = Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT);
            }
            mBackToast.show();
            mHandler.postDelayed(onBackTimeRunnable, 2000);
        }
        return true;
    }

    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null) {
                mBackToast.cancel();
            }
        }
    };
}
