package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalritor.wymc.AppTest;

import org.junit.Test;

public class UserSosActivityTest extends AppTest {

    @Test
    public void homeSosListsTheVillagesCallsNewestFirst() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "业主求救");
        UserSosActivity sos = (UserSosActivity) follow(main);
        waitUntil(() -> sos.mAdapter.getDataSize() == 2);
        assertEquals("2栋电梯困人，请速来", texts(sos.mAdapter.getView(0, null, sos.actualListView)).get(0));
    }
}
