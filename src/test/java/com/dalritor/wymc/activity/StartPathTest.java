package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.utils.CommUtils;

import org.junit.Test;

public class StartPathTest extends AppTest {

    @Test
    public void splashWithSavedCredentialsLogsInToMain() {
        CommUtils.saveUsernameAndPassword("13800000001", "123456");
        Activity splash = launch(SplashActivity.class);
        Activity next = follow(splash);
        System.out.println("START " + next.getClass().getSimpleName() + " " + texts(next));
        assertEquals(MainActivity.class, next.getClass());
    }
}
