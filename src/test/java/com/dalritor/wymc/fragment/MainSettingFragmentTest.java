package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainSettingFragmentTest extends AppTest {

    private static Activity settings() {
        Activity main = loginToMain("13800000001", "123456");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        return main;
    }

    @Test
    public void clearCacheEmptiesCacheAndShowsNewSize() {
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
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(1);
        tap(main.get(), "切换小区");
        Activity change = follow(main.get());
        assertEquals(CompanyChangeVallageActivity.class, change.getClass());
        ListView list = change.findViewById(android.R.id.list);
        assertTrue(texts(list).containsAll(java.util.List.of("锦城花园", "锦城雅苑")));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(change.isFinishing());
        main.pause().resume();
        assertTrue(texts(main.get()).contains("锦城雅苑"));
        assertEquals("102", CustomApplication.getUserinfo().vallage_id);
        loginToMain("13800000001", "123456");
        assertEquals("102", CustomApplication.getUserinfo().vallage_id);
    }

    @Test
    public void checkUpdateShowsDialogOnlyForNewerVersion() {
        Activity main = settings();
        MainSettingFragment f = (MainSettingFragment) ((MainActivity) main).getSupportFragmentManager().getFragments().get(1);
        waitUntil(() -> f.update != null);
        tap(main, "检查更新");
        assertEquals("已是最新版本", lastToast());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(main.getPackageName()).versionName = "0.9";
        tap(main, "检查更新");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("首个版本"));
    }

    @Test
    public void logOutClearsSessionAndNextStartShowsLogin() {
        Activity main = settings();
        tap(main, "退出登录");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(CommUtils.getUsernameAndPassword());
        assertNull(CommUtils.getUserInfo(main));
        assertEquals(LoginActivity.class, follow(launch(SplashActivity.class)).getClass());
    }
}
