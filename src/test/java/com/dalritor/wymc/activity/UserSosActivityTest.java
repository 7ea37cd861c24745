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

    private static long sent(String path) {
        return server.records("request_log").stream().filter(r -> path.equals(r.get("path"))).count();
    }

    @Test
    public void twoListScreensRefreshEachWhileTheOtherIsBusy() {
        loginToMain("13800000001", "123456");
        UserSosActivity sos = launch(UserSosActivity.class);
        waitUntil(() -> sos.mAdapter.getDataSize() == 2);
        EmsProOrderListActivity orders = launch(EmsProOrderListActivity.class);
        waitUntil(() -> orders.mAdapter.getDataSize() > 0 && orders.mState == BaseListActivity.STATE_NONE);
        long calls = sent("getSosInfo"), orderCalls = sent("propertyorder");
        pull(sos.mPullRefreshListView, false);
        pull(orders.mPullRefreshListView, false);
        waitUntil(() -> sent("getSosInfo") == calls + 1 && sent("propertyorder") == orderCalls + 1);
    }
}
