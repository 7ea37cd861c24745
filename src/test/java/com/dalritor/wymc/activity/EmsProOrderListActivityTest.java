/*
 * Checks the delivery-order list after login. The test waits for two order numbers and tries to
 * complete each one through its row's 完成订单 button and the 确认 dialog. The server must refuse
 * DD20240003, while DD20240002 is completed, leaves the list and is stored with delivery_status 2.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.dalritor.wymc.AppTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EmsProOrderListActivityTest extends AppTest {

    private static void complete(Activity list, String order) {
        // Climbs two parents from the order-number view to reach its row, so the 完成订单 tapped
        // belongs to this order and not to a neighbouring row.
        tap((View) find(list.getWindow().getDecorView(), order).getParent().getParent(), "完成订单");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
    }

    @Test
    public void completesADeliveringOrderAndTheServerRefusesAnUndeliveredOne() {
        loginToMain("13800000001", "123456");
        Activity list = launch(EmsProOrderListActivity.class);
        waitUntil(() -> texts(list).containsAll(List.of("DD20240002", "DD20240003")));
        complete(list, "DD20240003");
        waitUntil(() -> "订单无效,请确定此订单为配送状态".equals(lastToast()));
        complete(list, "DD20240002");
        waitUntil(() -> "订单已完成".equals(lastToast()) && !texts(list).contains("DD20240002"));
        assertEquals("2", server.records("orders").get(1).get("delivery_status"));
    }
}
