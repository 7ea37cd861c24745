/*
 * Colours the status and navigation bars of one activity's window. Status-bar colouring must first
 * be switched on with setStatusBarTintEnabled, because the private setter checks that flag before
 * setStatusBarTintResource can take effect. The navigation bar only ever gets the default colour.
 * Before Lollipop, none of the calls changes the window.
 */
package com.dalritor.wymc.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 系统状态栏、导航栏着色（Android 5.0 起直接设置窗口的系统栏颜色，更早的版本不着色）
 */
public class SystemBarTintManager {
    // 未指定颜色时的默认着色：半透明黑
    public static final int DEFAULT_TINT_COLOR = 0x99000000;
    private final Window mWindow;
    /**
     * Gate read by setStatusBarTintColor; false until it is enabled.
     */
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mWindow = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        if (enabled) {
            setStatusBarTintColor(DEFAULT_TINT_COLOR);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds itself for the bar colour set next
            // to show.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setNavigationBarColor(DEFAULT_TINT_COLOR);
        }
    }

    public void setStatusBarTintResource(int res) {
        // Resolves the colour resource through the window's context; it is applied only if tinting
        // is enabled.
        setStatusBarTintColor(mWindow.getContext().getResources().getColor(res));
    }

    private void setStatusBarTintColor(int color) {
        if (mStatusBarTintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(color);
        }
    }
}
