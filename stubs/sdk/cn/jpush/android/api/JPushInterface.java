// Stand-in for the JPush client SDK's JPushInterface (push service, not served by any registry):
// no push connection; gives the device a stable registration id and remembers whether push was stopped.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFERENCES = "jpush_stand_in";

    /** The device's ANDROID_ID, or else a random id saved on first use. */
    public static String getRegistrationID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String saved = preferences.getString("registration_id", null);
        if (saved == null) {
            saved = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", saved).commit();
        }
        return saved;
    }

    public static void stopPush(Context context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean("push_stopped", true).commit();
    }
}
