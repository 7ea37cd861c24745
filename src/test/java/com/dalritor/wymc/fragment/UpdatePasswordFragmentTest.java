/*
 * Tests the change-password page on the main screen's second pager page: local checks in order, a
 * server refusal of a wrong old password, and that a successful change sends the user to login
 * where only the new password works. page opens the screen for one account; submit fills the three
 * fields, clicks submit and idles the main looper so the click's toast is already shown when
 * lastToast reads it.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.LoginActivity;
import com.dalritor.wymc.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdatePasswordFragmentTest extends AppTest {

    private static Activity page(String mobile, String password) {
        Activity main = loginToMain(mobile, password);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        tap(main, "修改密码");
        return follow(main);
    }

    private static void submit(Activity page, String old, String pw, String again) {
        ((EditText) page.findViewById(R.id.update_pw_old_password)).setText(old);
        ((EditText) page.findViewById(R.id.update_pw_new_password)).setText(pw);
        ((EditText) page.findViewById(R.id.update_pw_new_password_confirm)).setText(again);
        page.findViewById(R.id.update_pw_btn_submit).performClick();
        // Runs the work the click posted to the main thread before the caller reads the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checksInOrderThenServerRefusesWrongOldPassword() {
        Activity page = page("13800000001", "123456");
        // Each case is old, new, confirm and the expected toast; the order shows the checks run
        // old, new, confirm, match, then length, where "abcde" fails as 5 characters against 6–16.
        String[][] cases = {{"", "", "", "请输入原始密码"}, {"1", "", "", "请输入新密码"}, {"1", "abcdef", "", "请再次输入新密码"},
                {"1", "abcdef", "abcdeg", "两次密码输入不一致"}, {"1", "abcde", "abcde", "密码格式不对，请输入6-16位的密码"}};
        for (String[] c : cases) {
            submit(page, c[0], c[1], c[2]);
            assertEquals(c[3], lastToast());
        }
        submit(page, "000000", "abcdef", "abcdef");
        // The server answers 用户名错误 for a wrong old password, and the first user record keeps
        // "123456".
        waitUntil(() -> "用户名错误".equals(lastToast()));
        assertEquals("123456", server.records("users").get(0).get("password"));
    }

    @Test
    public void changedPasswordLogsOutAndOnlyNewOneLogsIn() {
        Activity page = page("13800000002", "654321");
        submit(page, "654321", "abcdef", "abcdef");
        // Success is shown in a dialog rather than a toast.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("密码修改成功，请重新登录"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // Confirming the dialog starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class, loginToMain("13800000002", "abcdef").getClass());
        // Server changes persist within the test, so the old password now ends on LoginActivity.
        assertEquals(LoginActivity.class, loginToMain("13800000002", "654321").getClass());
    }
}
