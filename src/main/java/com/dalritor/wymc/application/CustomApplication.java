/*
 * Runs once per process before any activity and sets up the static state the rest of the app
 * reads: the application context, one NetworkHelper, LitePal and the image loader. It also tracks
 * each activity in AppManager from its creation to its destruction. The user info and the device
 * id are loaded on first request and then kept in static fields for the life of the process.
 */
package com.dalritor.wymc.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalritor.wymc.bean.MoneyRecord;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.new_branch.NewAdvertImgPath;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.AppManager;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.SPUtils;

import org.litepal.LitePal;

import java.util.UUID;

/**
 * 应用入口：保存全局 context、共用的网络请求对象和登录用户信息
 */
public class CustomApplication extends Application {
    /**
     * Null until onCreate runs; getUserinfo and getDeviceId_2 read preferences through it.
     */
    public static Context context;
    public static NetworkHelper HttpClient;
    // 钱包余额与提现信息
    public static MoneyRecord moneyRecordInfo;
    // 首页轮播图（10002001）与启动页广告（10002002）
    public static NewAdvertImgPath newAdvertImgPath;
    public static NewAdvertImgPath loginnewAdvertImgPath;

    private static UserInfo userInfo;
    private static String deviceId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the lazy getters below depend on it.
        context = getApplicationContext();
        HttpClient = new NetworkHelper();
        // Must run before any DataSupport query or bean save elsewhere in the app.
        LitePal.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each activity, of any class, is added when created and removed when destroyed,
                // so AppManager holds only live ones.
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 登录用户信息，读取一次后缓存；setUserinfo(null) 后下次重新读取保存的 property_user_info
     */
    public static UserInfo getUserinfo() {
        // Only a non-null result is kept, so if the read gives null it is tried again on the next
        // call.
        if (userInfo == null) {
            userInfo = GsonUtils.jsonToBean((String) SPUtils.get(context, "property_user_info", ""), UserInfo.class);
        }
        return userInfo;
    }

    public static void setUserinfo(UserInfo info) {
        userInfo = info;
    }

    /**
     * 设备标识：ANDROID_ID，取不到时用首次生成并保存的 UUID
     */
    public static String getDeviceId_2() {
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null or empty ANDROID_ID falls back to the id kept in preferences.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = (String) SPUtils.get(context, "device_uuid", "");
                if (TextUtils.isEmpty(deviceId)) {
                    // The new UUID is saved under device_uuid, so later launches reuse it instead
                    // of making another.
                    deviceId = UUID.randomUUID().toString();
                    SPUtils.put(context, "device_uuid", deviceId);
                }
            }
        }
        // After the first call the same value is returned for the rest of the process.
        return deviceId;
    }
}
