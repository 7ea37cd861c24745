/*
 * Tracks live activities in one static stack so they can be finished together: finishAllActivity
 * closes all of them, and finishAllActivityOutSpecial closes all except LoginActivity instances.
 */
package com.dalritor.wymc.utils;

import android.app.Activity;

import com.dalritor.wymc.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：CustomApplication 在每个 Activity 创建时加入、销毁时移除
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Not synchronized; the stack is static, so every instance would share it anyway.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // An activity that is not in the stack is ignored.
        activityStack.remove(activity);
    }

    /**
     * 结束栈中所有 Activity
     */
    public void finishAllActivity() {
        // Iterates over a copy, because finishing leads to removeActivity on the same stack, which
        // would otherwise change it in the middle of the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
    }

    /**
     * 退出登录时使用：结束除登录页以外的所有 Activity，留下刚打开的登录页
     */
    public void finishAllActivityOutSpecial() {
        List<Activity> activities = new ArrayList<Activity>(activityStack);
        for (Activity activity : activities) {
            if (!(activity instanceof LoginActivity)) {
                activity.finish();
            }
        }
    }
}
