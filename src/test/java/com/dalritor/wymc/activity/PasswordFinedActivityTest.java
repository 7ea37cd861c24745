/*
 * Checks that the SMS-code cooldown survives the password-reset screen being destroyed and created
 * again. After a code is sent and about eight seconds pass, a fresh screen's button must show
 * roughly the seconds left of a two-minute cooldown.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PasswordFinedActivityTest extends AppTest {

    @Test
    public void codeCooldownGoesOnWhereItWasWhenTheScreenIsCreatedAgain() {
        ActivityController<PasswordFinedActivity> first = Robolectric.buildActivity(PasswordFinedActivity.class).setup();
        type(first.get(), R.id.pw_finded_moblile, "13800000001");
        // The code button is driven by a raw ACTION_DOWN touch event rather than performClick.
        first.get().findViewById(R.id.pw_finded_btn_verification_code).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long pressed = SystemClock.elapsedRealtime();
        waitUntil(() -> "短信已发送，请注意查收！".equals(lastToast()));
        // the user reads the SMS elsewhere; the screen is destroyed and later created again
        first.pause().stop().destroy();
        pause(8000);
        TextView button = launch(PasswordFinedActivity.class).findViewById(R.id.pw_finded_btn_verification_code);
        waitUntil(() -> button.getText().toString().endsWith("秒后重试"));
        long shown = Long.parseLong(button.getText().toString().replace("秒后重试", ""));
        // Two minutes minus the time elapsed since the press, in whole seconds. After about 8 s
        // this is about 112, and the value shown may differ from it by up to 2 because of rounding
        // and timing.
        long left = (2 * 60 * 1000 - (SystemClock.elapsedRealtime() - pressed)) / 1000;
        assertTrue(shown + " s shown, " + left + " s left", Math.abs(shown - left) <= 2);
    }
}
