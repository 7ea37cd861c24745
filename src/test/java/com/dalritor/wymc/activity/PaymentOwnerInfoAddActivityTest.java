/*
 * Tests the save checks of the payment reminder screen. reminder builds the screen with an SMS
 * count extra and confirms that the type check fires before the owner check. It then feeds back
 * 物业费 from the type screen and delivers an owner through a new intent. The tests expect no new
 * expenses record when the count is 0, when it is empty, or when the server has already taken
 * sixty direct sendExpenses requests.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.OwnerInfo;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class PaymentOwnerInfoAddActivityTest extends AppTest {

    /** The reminder screen with this SMS count, the type 物业费 picked and, if given, an owner handed back. */
    static Activity reminder(String num, String owner) {
        loginToMain("13800000001", "123456");
        // num is passed as a string, so both a zero count and an empty count can be tried.
        ActivityController<PaymentOwnerInfoAddActivity> c = Robolectric.buildActivity(PaymentOwnerInfoAddActivity.class, new Intent().putExtra("num", num)).setup();
        Activity add = c.get();
        tap(add, "保存");
        assertEquals("请选择催缴类型", lastToast());
        add.findViewById(R.id.payment_add_type).performClick();
        Activity type = follow(add);
        tap(type, "物业费");
        // Feeds the type screen's result back to the add screen by hand, under the type screen's
        // own intent.
        shadowOf(add).receiveResult(type.getIntent(), shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        tap(add, "保存");
        assertEquals("请选择催缴用户", lastToast());
        OwnerInfo info = new OwnerInfo();
        info.owner_name = owner;
        // The owner reaches the screen through onNewIntent, as an OwnerInfo under data with only
        // the name set.
        c.newIntent(new Intent().putExtra("data", info));
        return add;
    }

    static void dialogShows(String text) {
        // getLatestDialog is null until a dialog has opened, so it is checked before its view tree
        // is searched.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    @Test
    public void checksTypeThenOwnerThenSmsLeft() {
        Activity add = reminder("0", "张伟");
        int before = server.records("expenses").size();
        tap(add, "保存");
        dialogShows("您本月的短信已用完\n请联系客服，");
        waitUntil(() -> true);
        assertEquals(before, server.records("expenses").size());
    }

    @Test
    public void anEmptySmsCountSavesNothing() {
        Activity add = reminder("", "张伟");
        int before = server.records("expenses").size();
        tap(add, "保存");
        waitUntil(() -> true);
        assertEquals(before, server.records("expenses").size());
    }

    /**
     * After sixty sendExpenses requests posted straight to the server, the phone's count of 5 no
     * longer decides: the server's refusal alone must bring up the 短信已用完 dialog and leave expenses
     * unchanged.
     */
    @Test
    public void serverRefusesWhenMonthQuotaIsUsedUp() throws Exception {
        // biz is encrypted with the server's own helper and then URL-encoded, because it travels
        // in a form body.
        String biz = URLEncoder.encode(StandInServer.encrypt("{\"propertyinfoid\":\"1\",\"userid\":1,\"type_code\":\"20\",\"user_name\":\"x\"}"), "UTF-8");
        HttpRequest send = HttpRequest.newBuilder(URI.create(server.url() + "/bussiness/api//sendExpenses"))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString("biz=" + biz)).build();
        // Response bodies are discarded, since only the requests' effect on the server matters
        // here.
        for (int i = 0; i < 60; i++) HttpClient.newHttpClient().send(send, HttpResponse.BodyHandlers.discarding());
        Activity add = reminder("5", "张伟");
        int before = server.records("expenses").size();
        tap(add, "保存");
        dialogShows("您本月的短信已用完\n请联系客服");
        assertEquals(before, server.records("expenses").size());
    }
}
