/*
 * Walks the start path: splash adverts and auto-login, offline advert fallback, server login
 * refusals, local field checks on login and password recovery, the main screen, the update prompt
 * and a forced logout. Every test here shares one server whose request log keeps growing, so tests
 * count requests before acting and compare afterwards. Two helpers read state: sp() reads a saved
 * preference string and requests() reads the request log. click() taps a control after idling the
 * main looper and returns the latest toast, so a message that appears at once can be asserted
 * straight from the click.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.test.TokenSingle;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.SPUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class StartPathTest extends AppTest {

    /**
     * The "" default makes a missing key read as empty, which the offline test relies on while it
     * waits for the advert paths to be cached.
     */
    private static String sp(String key) {
        return (String) SPUtils.get(CustomApplication.context, key, "");
    }

    @Before
    public void userGrantedPermissions() {
        // Runs before each test, so screens that check these three runtime permissions go on as
        // they would for a user who allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Requests of one path the server has logged (all tests of a class share the server). */
    static List<Map<String, Object>> requests(String path) {
        // Scans the whole shared log on each call, so it also returns the requests of earlier
        // tests; callers slice or compare counts to isolate their own.
        return server.records("request_log").stream().filter(r -> path.equals(r.get("path"))).collect(Collectors.toList());
    }

    /** Clicks as a user would, a frame after the last (ButterKnife drops a click within the same frame). */
    private static String click(Activity a, int id) {
        // Idling first runs pending main-thread work, so this tap doesn't fall in the same frame
        // as the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        return lastToast();
    }

    @Test
    public void splashRequestsAdvertsShowsLoginAdvertAndAutoLogsInToMain() {
        // Saves a previously chosen village (id 102) and a login pair, so the splash logs in by
        // itself and the kept village can be checked afterwards.
        SPUtils.put(CustomApplication.context, "current_sellected_vallage", "{\"current_id\":\"102\",\"current_name\":\"x\",\"user_id\":\"1\"}");
        CommUtils.saveUsernameAndPassword("13800000001", "123456");
        // Only requests after this count belong to this launch; sublist(before, size) picks them
        // out of the shared log.
        int before = requests("getAdvert").size();
        Activity splash = launch(SplashActivity.class);
        waitUntil(() -> ((ImageView) splash.findViewById(R.id.year_logo)).getDrawable() != null);
        List<Map<String, Object>> adverts = requests("getAdvert");
        // Sorting makes the check independent of which of the two async advert requests arrived
        // first; exactly one request per advert type is expected.
        assertEquals("[10002001, 10002002]", adverts.subList(before, adverts.size()).stream()
                .map(r -> ((Map<?, ?>) r.get("params")).get("advert_type")).sorted().collect(Collectors.toList()).toString());
        Activity next = follow(splash);
        assertEquals(MainActivity.class, next.getClass());
        String token = sp("property_user_token");
        // The token stored on the device must match a session the server still marks active.
        assertTrue(server.records("sessions").stream().anyMatch(s -> token.equals(s.get("token")) && Boolean.TRUE.equals(s.get("active"))));
        // A login with no saved village picks 101, as the manual login test shows, so 102 here
        // proves the saved choice is kept.
        assertEquals("102", CustomApplication.getUserinfo().vallage_id); // the village chosen before wins
        // The CMS token is registered after Main opens, so the test waits for the server to record
        // the same token TokenSingle holds.
        waitUntil(() -> server.records("cms_tokens").stream().anyMatch(t -> TokenSingle.getToken().getTokens().equals(t.get("token"))));
    }

    @Test
    public void offlineSplashFallsBackToCachedAdvertAndGoesOn() throws Exception {
        // A first, online run with no saved login lands on Login and caches the login advert image
        // paths in preferences, which the next line waits for.
        assertEquals(LoginActivity.class, follow(launch(SplashActivity.class)).getClass());
        waitUntil(() -> !sp("login_advert_imgpaths").isEmpty());
        // Keeps the image the online reply gave, so the cached fallback can be compared with it.
        String img = CustomApplication.loginnewAdvertImgPath.getData().get(0).getAdvert_img();
        int port;
        // Port 0 gives a free port and the socket closes at once, so requests to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("wymc.server", "http://127.0.0.1:" + port);
        try {
            // Clearing the in-memory adverts means a non-null value after the offline launch can
            // only have come from the preference cache.
            CustomApplication.loginnewAdvertImgPath = null;
            int toasts = ShadowToast.shownToastCount();
            assertEquals(LoginActivity.class, follow(launch(SplashActivity.class)).getClass());
            waitUntil(() -> CustomApplication.loginnewAdvertImgPath != null);
            assertEquals(img, CustomApplication.loginnewAdvertImgPath.getData().get(0).getAdvert_img());
            // both advert requests fail before the test ends, so no failure reaches the next test
            waitUntil(() -> ShadowToast.shownToastCount() >= toasts + 2 && "网络请求失败，请检查网络".equals(lastToast()));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving later tests on the
            // refusing port.
            System.setProperty("wymc.server", server.url());
        }
    }

    @Test
    public void failedLoginsOpenLoginAndShowServerStatus() {
        // A wrong password is saved, so the automatic login fails and the server's reason for the
        // refusal must be shown.
        CommUtils.saveUsernameAndPassword("13800000001", "wrong1");
        Activity login = follow(launch(SplashActivity.class));
        assertEquals(LoginActivity.class, login.getClass()); // LoginActivity retries the saved pair at once
        // Waits for the progress dialog to close and the server's message to appear as a toast.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing() && "用户名错误".equals(lastToast()));
        // An unknown number, then (below) a locked account: each refusal shows the server's own
        // status message.
        type(login, R.id.pp_login_username, "13900000009");
        type(login, R.id.pp_login_password, "123456");
        click(login, R.id.pp_login_submit);
        waitUntil(() -> "用户不存在".equals(lastToast()));
        type(login, R.id.pp_login_username, "13800000003");
        click(login, R.id.pp_login_submit);
        waitUntil(() -> "用户已被锁定".equals(lastToast()));
        // None of the three refusals started another activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void manualLoginChecksFieldsInOrderThenOpensMain() {
        Activity login = follow(launch(SplashActivity.class));
        // Counting getSysType shows that the four local checks below send nothing.
        int before = requests("getSysType").size();
        // The checks run in a fixed order: empty user name, a 10-digit name, empty password, then
        // a 17-character password outside the 6 to 16 range.
        assertEquals("用户名不能为空", click(login, R.id.pp_login_submit));
        type(login, R.id.pp_login_username, "1380000000");
        assertEquals("请输入正确的用户名", click(login, R.id.pp_login_submit));
        type(login, R.id.pp_login_username, "13800000001");
        assertEquals("密码不能为空", click(login, R.id.pp_login_submit));
        type(login, R.id.pp_login_password, "12345678901234567");
        assertEquals("密码格式不对，请输入6 - 16位的密码", click(login, R.id.pp_login_submit));
        assertEquals(before, requests("getSysType").size());
        type(login, R.id.pp_login_password, "123456");
        click(login, R.id.pp_login_submit);
        assertEquals(MainActivity.class, follow(login).getClass());
        // With no village saved before, the login stores 101 as the selected village.
        assertTrue(sp("current_sellected_vallage").contains("\"current_id\":\"101\""));
    }

    @Test
    public void forgotPasswordResetsBySmsCodeAndNewPasswordLogsIn() {
        Activity login = follow(launch(SplashActivity.class));
        click(login, R.id.pp_login_lose_password);
        Activity find = follow(login);
        type(find, R.id.pw_finded_moblile, "13800000002");
        // The code button is driven with a bare ACTION_DOWN touch rather than a click, which is
        // what makes it ask for an SMS code here.
        find.findViewById(R.id.pw_finded_btn_verification_code).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitUntil(() -> "短信已发送，请注意查收！".equals(lastToast()));
        // The server records the code it "sent" to the number, so the test types the real one.
        type(find, R.id.pw_finded_verification_code, server.lastSmsCode("13800000002"));
        click(find, R.id.pw_finded_btn_next);
        waitUntil(() -> find.findViewById(R.id.layout_second).getVisibility() == View.VISIBLE);
        type(find, R.id.pw_finded_pw, "newpass8");
        type(find, R.id.pw_finded_pw2, "newpass8");
        click(find, R.id.pw_finded_btn_save);
        // Success is a dialog with a confirm button; confirming finishes the recovery screen and
        // returns to the same login screen, where the new password is then used.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("密码找回成功，进入登陆界面"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(find.isFinishing());
        type(login, R.id.pp_login_username, "13800000002");
        type(login, R.id.pp_login_password, "newpass8");
        click(login, R.id.pp_login_submit);
        assertEquals(MainActivity.class, follow(login).getClass());
    }

    @Test
    public void forgotPasswordChecksFieldsInOrderAndServerRefusesWrongCode() {
        // Opened directly, without a login, to check every local refusal on this screen.
        Activity find = launch(PasswordFinedActivity.class);
        int before = requests("retrievePassword").size();
        // An empty number is refused by the code button as soon as it is touched.
        find.findViewById(R.id.pw_finded_btn_verification_code).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("请输入正确手机号码", lastToast());
        assertEquals("请输入手机号码", click(find, R.id.pw_finded_btn_next));
        type(find, R.id.pw_finded_moblile, "1380000");
        assertEquals("手机号码格式不正确，请核对后再输入", click(find, R.id.pw_finded_btn_next));
        type(find, R.id.pw_finded_moblile, "13800000001");
        assertEquals("请输入验证码", click(find, R.id.pw_finded_btn_next));
        // A 5-digit code is refused locally; the 6-digit code below passes the local check but the
        // server rejects it, so the second step stays GONE.
        type(find, R.id.pw_finded_verification_code, "12345");
        assertEquals("验证码不正确，请核对后再输入", click(find, R.id.pw_finded_btn_next));
        type(find, R.id.pw_finded_verification_code, "123456");
        click(find, R.id.pw_finded_btn_next);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertEquals(View.GONE, find.findViewById(R.id.layout_second).getVisibility());
        // The save checks also run in order: empty new password, empty confirmation, a mismatch,
        // and then matching 5-character passwords that are too short for 6 to 16.
        assertEquals("新密码不能为空", click(find, R.id.pw_finded_btn_save));
        type(find, R.id.pw_finded_pw, "abcdef");
        assertEquals("确认密码不能为空", click(find, R.id.pw_finded_btn_save));
        type(find, R.id.pw_finded_pw2, "abcdeg");
        assertEquals("两次密码不一致，请重新输入密码", click(find, R.id.pw_finded_btn_save));
        type(find, R.id.pw_finded_pw, "abcde");
        type(find, R.id.pw_finded_pw2, "abcde");
        assertEquals("确认密码格式不对，请输入6 - 16位的密码", click(find, R.id.pw_finded_btn_save));
        // None of these steps reached retrievePassword, even though the wrong code did reach the
        // server.
        assertEquals(before, requests("retrievePassword").size());
    }

    @Test
    public void mainShowsTabsWithBannerAndBackTwiceExits() {
        Activity main = loginToMain("13800000001", "123456");
        // Tab and menu labels of the main screen must all be present.
        assertTrue(texts(main).containsAll(List.of("首页", "设置", "开门记录", "通知公告", "修改密码", "退出登录")));
        // The banner's page view is the first child of its container.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_home_fr_banner)).getChildAt(0);
        // One banner page for each server advert of type 10002001.
        assertEquals(server.records("adverts").stream().filter(a -> "10002001".equals(a.get("advert_type"))).count(), banner.getAdapter().getCount());
        // The first back press only shows the toast and keeps Main open; a second press finishes
        // it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateDialogOnlyWhenServerHoldsNewerVersion() throws Exception {
        // A server record naming the installed version must not bring up the update prompt.
        String installed = CommUtils.getAppNameVersion(CustomApplication.context);
        server.add("app_versions", Map.of("platform_type", "1", "version_code", 1000, "app_new_version", installed));
        int before = requests("getAppVersion").size();
        loginToMain("13800000001", "123456");
        waitUntil(() -> requests("getAppVersion").size() >= before + 1);
        // The sleep gives the version reply time to arrive before the test asserts that no dialog
        // appeared.
        Thread.sleep(500);
        waitUntil(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        // A record with a higher version code and version "99.0" must bring up the update dialog
        // on the next Main launch, showing its content and the update button.
        server.add("app_versions", Map.of("platform_type", "1", "version_code", 1001, "app_new_version", "99.0", "update_content", "新版本上线"));
        launch(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && texts(d.getWindow().getDecorView()).containsAll(List.of("新版本上线", "立即更新")));
        // Adds a newest record that names the installed version again, as the first one did, for
        // the tests that later share this server.
        server.add("app_versions", Map.of("platform_type", "1", "version_code", 1002, "app_new_version", installed));
    }

    @Test
    public void otherDeviceLoginForcesLogoutWith300000() throws Exception {
        Activity main = loginToMain("13800000001", "123456");
        // Logs the same account in straight over HTTP with another uuid, acting as a second
        // device; the body is the form field biz holding the encrypted JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/bussiness/api//userLogin").openConnection();
        c.setDoOutput(true);
        String biz = StandInServer.encrypt("{\"login_name\":\"13800000001\",\"password\":\"123456\",\"uuid\":\"other-device\"}");
        try (OutputStream o = c.getOutputStream()) {
            o.write(("biz=" + URLEncoder.encode(biz, "UTF-8")).getBytes());
        }
        // The reply carries token_community, so the second login succeeded and the first device's
        // token is now stale.
        assertTrue(new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).has("token_community"));
        // Clears earlier starts, so the next check sees only the activity started by the forced
        // logout.
        shadowOf(main).clearNextStartedActivities();
        // Any authenticated call made with the old token will do; the empty callback adapter
        // leaves the reaction to the shared client.
        CustomApplication.HttpClient.networkHelper("queryInfoCountTip", new JSONObject(), 1, false, new HttpCallBackAdapter(), main);
        waitUntil(() -> "您的账号已在其他设备登录".equals(lastToast()));
        // The refused call opens Login, finishes Main and clears the saved login pair.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(CommUtils.getUsernameAndPassword());
    }
}
