/*
 * Checks the SOS list reached from the home tile, and that two list screens built on
 * BaseListActivity each send their own refresh request when both are pulled one after the other.
 */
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
        // Row 0 is rendered with no recycled view; its first text must be the newest call.
        assertEquals("2栋电梯困人，请速来", texts(sos.mAdapter.getView(0, null, sos.actualListView)).get(0));
    }

    @Test
    public void twoListScreensRefreshEachWhileTheOtherIsBusy() {
        loginToMain("13800000001", "123456");
        UserSosActivity sos = launch(UserSosActivity.class);
        waitUntil(() -> sos.mAdapter.getDataSize() == 2);
        EmsProOrderListActivity orders = launch(EmsProOrderListActivity.class);
        // Waits for STATE_NONE as well as data, so the order list is idle before the refreshes
        // start.
        waitUntil(() -> orders.mAdapter.getDataSize() > 0 && orders.mState == BaseListActivity.STATE_NONE);
        // Counts from the shared request log, taken just before the pulls.
        int calls = StartPathTest.requests("getSosInfo").size(), orderCalls = StartPathTest.requests("propertyorder").size();
        pull(sos.mPullRefreshListView, false);
        pull(orders.mPullRefreshListView, false);
        // Each count must grow by exactly one, so neither refresh was dropped while the other
        // screen was loading.
        waitUntil(() -> StartPathTest.requests("getSosInfo").size() == calls + 1 && StartPathTest.requests("propertyorder").size() == orderCalls + 1);
    }
}
