/*
 * Starts SimpleBackActivity for a page. The page's getValue() result and an optional Bundle go in
 * as extras under the activity's two keys. The two-argument form passes a null bundle.
 */
package com.dalritor.wymc.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritor.wymc.activity.SimpleBackActivity;
import com.dalritor.wymc.bean.SimpleBackPage;

/**
 * 界面跳转
 */
public class UIHelper {

    public static void showSimpleBack(Context context, SimpleBackPage page) {
        showSimpleBack(context, page, null);
    }

    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
        // The context should be an activity: Android requires FLAG_ACTIVITY_NEW_TASK to start an
        // activity from any other context, and none is added here.
        context.startActivity(intent);
    }
}
