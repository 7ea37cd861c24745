/*
 * Asks at runtime, in one request, for whichever of the camera, fine location and external storage
 * permissions the activity does not yet hold.
 */
package com.dalritor.wymc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请（Android 6.0 起）：相机（扫码、拍照）、定位（巡更定位、蓝牙开门）、存储（图片）
 */
public class PermissionsCheck {
    /**
     * Request code passed to requestPermissions; the activity's onRequestPermissionsResult
     * receives it back to recognise this request.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1000;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private Activity mActivity;

    public PermissionsCheck(Activity activity) {
        mActivity = activity;
    }

    /**
     * 申请尚未授予的权限
     */
    public void checkPermission() {
        // Collects only the permissions not yet granted, so ones the user has already allowed are
        // not asked for again.
        List<String> denied = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When every permission is already held, no request is made and no result callback
        // follows.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[denied.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }
}
