/*
 * Drives the settings tab of the main screen through Robolectric. Each test logs in with the
 * inherited loginToMain helper, moves the pager to index 1, taps rows by their visible text and
 * checks the resulting screen, toast, dialog, started intent or stored session. The tests share
 * the server object and the cache and login state behind CacheManager, CommUtils and
 * CustomApplication, so the order of steps inside a test matters; for example, the cache entry is
 * written before the tab is first shown.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.CompanyChangeVallageActivity;
import com.dalritor.wymc.activity.LoginActivity;
import com.dalritor.wymc.activity.MainActivity;
import com.dalritor.wymc.activity.SplashActivity;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.utils.CacheManager;
import com.dalritor.wymc.utils.CommUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainSettingFragmentTest extends AppTest {

    /**
     * Logs in and moves the pager to index 1, where these tests expect the settings rows, then
     * returns the same activity so that taps land in its view tree.
     */
    private static Activity settings() {
        Activity main = loginToMain("13800000001", "123456");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        return main;
    }

    @Test
    public void clearCacheEmptiesCacheAndShowsNewSize() {
        // Stores a 1 << 20 = 1,048,576 byte array before the tab exists, so the size the tab shows
        // on first display already counts it; the test expects the label "0.1MB" for it.
        CacheManager.saveObject(new byte[1 << 20], "k");
        Activity main = settings();
        assertTrue(texts(main).contains("0.1MB"));
        tap(main, "清除缓存");
        assertEquals(0, CacheManager.getCacheSize());
        assertTrue(texts(main).contains("0.0MB"));
    }

    @Test
    public void changeVillageKeepsChoiceForRequestsAndRelogin() {
        loginToMain("13800000001", "123456");
        // A second MainActivity is built with its own controller so the test can pause and resume
        // it later and check whether the tab reads the chosen village again.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(1);
        tap(main.get(), "切换小区");
        Activity change = follow(main.get());
        assertEquals(CompanyChangeVallageActivity.class, change.getClass());
        ListView list = change.findViewById(android.R.id.list);
        assertTrue(texts(list).containsAll(java.util.List.of("锦城花园", "锦城雅苑")));
        // Clicks the row at position 1; the assertions below expect this choice to finish the
        // picker and to set village id "102".
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(change.isFinishing());
        // The test relies on a pause then a resume of the main screen to refresh the village label
        // after returning from the picker.
        main.pause().resume();
        assertTrue(texts(main.get()).contains("锦城雅苑"));
        assertEquals("102", CustomApplication.getUserinfo().vallage_id);
        // A fresh login must not reset the choice: the village id is still "102" afterwards.
        loginToMain("13800000001", "123456");
        assertEquals("102", CustomApplication.getUserinfo().vallage_id);
    }

    @Test
    public void changeVillageRowShowsTheVillageWhenTheTabFirstShows() {
        Activity main = settings();
        // Finds the row label, then reads the texts of its parent, so the village name must sit in
        // the same row container as the label.
        assertTrue(texts((View) find(main.getWindow().getDecorView(), "切换小区").getParent()).contains("锦城花园"));
    }

    @Test
    public void checkUpdateAsksTheServerOnEachTap() {
        Activity main = settings();
        tap(main, "检查更新");
        // The server has no newer version record yet, so the first tap must end in the up-to-date
        // toast.
        waitUntil(() -> "已是最新版本".equals(lastToast()));
        // Adds a record with version_code 2, so the second tap must ask the server again and show
        // a dialog with its update_content.
        server.add("app_versions", Map.of("platform_type", "1", "version_code", 2, "app_new_version", "1.1",
                "update_url", "/oss/example-bucket/app/wymc-1.1.apk", "update_content", "修复已知问题", "force", false));
        tap(main, "检查更新");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复已知问题"));
    }

    @Test
    public void rateRowOpensTheAppInTheStore() {
        Activity main = settings();
        tap(main, "给个好评");
        android.content.Intent store = shadowOf(main).getNextStartedActivity();
        // Action and data are joined into one string so that a single assertion checks both parts
        // of the store intent.
        assertEquals(android.content.Intent.ACTION_VIEW + " market://details?id=com.dalritor.wymc", store.getAction() + " " + store.getData());
    }

    @Test
    public void logOutClearsSessionAndNextStartShowsLogin() {
        Activity main = settings();
        tap(main, "退出登录");
        // Logging out goes through a confirmation dialog, and the confirm button is tapped inside
        // the dialog's own view tree.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(CommUtils.getUsernameAndPassword());
        assertNull(CommUtils.getUserInfo(main));
        // Once the stored credentials and user info are cleared, a new start from the splash
        // screen must route to the login screen.
        assertEquals(LoginActivity.class, follow(launch(SplashActivity.class)).getClass());
    }
}
