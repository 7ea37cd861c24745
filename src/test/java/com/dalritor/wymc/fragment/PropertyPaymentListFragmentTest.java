/*
 * Tests the fee-reminder list, opened from a main-screen row, and the add flow that picks a fee
 * type and an owner and sends a reminder. Static helpers find the list fragment, flatten a row's
 * texts into one pipe-joined string, find and click a row by its text, and work out the expected
 * monthly SMS allowance from the server records. The add screen is driven by hand through its
 * received results and new-intent calls, so the order of starting screens, delivering results and
 * returning matters.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.PaymentOwnerInfoAddActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PropertyPaymentListFragmentTest extends AppTest {

    /**
     * The one-slot array hands the followed SimpleBackActivity back to the caller, while the
     * fragment is the return value.
     */
    static PropertyPaymentListFragment open(Activity main, Activity[] back) {
        tap(main, "催缴费用");
        back[0] = follow(main);
        PropertyPaymentListFragment f = (PropertyPaymentListFragment) ((FragmentActivity) back[0]).getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> f.mErrorLayout.getErrorState() != 2 && f.mState == BaseListFragment.STATE_NONE);
        return f;
    }

    static String row(BaseListFragment<?> list, int i) {
        // Joining with "|" lets one startsWith or contains check cover several labels in their row
        // order.
        return String.join("|", texts(list.mAdapter.getView(i, null, list.actualListView)));
    }

    /** Clicks the row of this (header-wrapped) list that shows the text; waits for it first. */
    static void clickRow(ListView lv, String text) {
        // Waits first because rows arrive from the server later; the position found includes
        // header rows, because the ListView's own adapter is searched.
        waitUntil(() -> at(lv, text) >= 0);
        int p = at(lv, text);
        lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
    }

    static int at(ListView lv, String text) {
        // Returns the first position whose view has a text equal to the given one, or -1 when
        // there is no adapter yet or no row matches.
        for (int p = 0; lv.getAdapter() != null && p < lv.getAdapter().getCount(); p++) {
            if (texts(lv.getAdapter().getView(p, null, lv)).contains(text)) return p;
        }
        return -1;
    }

    static int smsLeft() {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The expected SMS count left is 50 minus the expense records whose create_date starts
        // with the current yyyy-MM; with 3 such records this month, the result is 47.
        return 50 - (int) server.records("expenses").stream().filter(e -> String.valueOf(e.get("create_date")).startsWith(month)).count();
    }

    @Test
    public void remindersNewestFirstWithSmsCountLoadMoreEnds() {
        PropertyPaymentListFragment list = open(loginToMain("13800000001", "123456"), new Activity[1]);
        assertEquals(String.valueOf(smsLeft()), list.sms_num);
        List<Map<String, Object>> all = server.records("expenses");
        assertEquals(10, list.mAdapter.getDataSize());
        // The last stored record, taken as the newest, must be shown as the first row.
        assertTrue(row(list, 0).contains("缴费业主 " + all.get(all.size() - 1).get("user_name")));
        // Reports 14 of 14 rows as visible from the top, so the last row is on screen, then an
        // idle state to trigger loading the next page.
        list.mPullRefreshListView.onScroll(list.actualListView, 0, 14, 14);
        list.mPullRefreshListView.onScrollStateChanged(list.actualListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> list.mAdapter.getDataSize() == all.size() && list.mState == BaseListFragment.STATE_NONE);
        assertTrue(row(list, all.size() - 1).startsWith("缴费类型 物业费|缴费业主 王芳"));
        assertEquals(2, list.mAdapter.getState());
        // Once the adapter state is 2, another scroll to the end must send no request, so the size
        // of the request log stays the same.
        int sent = server.records("request_log").size();
        list.mPullRefreshListView.onScroll(list.actualListView, 0, 14, 14);
        list.mPullRefreshListView.onScrollStateChanged(list.actualListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> true);
        assertEquals(sent, server.records("request_log").size());
    }

    @Test
    public void remindOwnerFoundBySearchThenListReloads() {
        Activity[] back = new Activity[1];
        PropertyPaymentListFragment list = open(loginToMain("13800000001", "123456"), back);
        int left = smsLeft();
        back[0].findViewById(R.id.rightContainer).performClick();
        // The request code is peeked before the intent is taken off the queue; it is used later to
        // deliver the add screen's result to the list.
        int code = shadowOf(back[0]).peekNextStartedActivityForResult().requestCode;
        Intent toAdd = shadowOf(back[0]).getNextStartedActivity();
        // The add screen is built with a controller so that the owner choice can be delivered to
        // it later through newIntent.
        ActivityController<PaymentOwnerInfoAddActivity> c = Robolectric.buildActivity(PaymentOwnerInfoAddActivity.class, toAdd).setup();
        Activity add = c.get();
        // The add screen must show the same count of messages left that the list derives from the
        // server.
        assertTrue(texts(add).contains("您本月剩余" + left + "条短信"));
        add.findViewById(R.id.payment_add_type).performClick();
        Activity type = follow(add);
        tap(type, "停车费");
        // Passes the type picker's result code and intent to the add screen, which is how the
        // chosen fee type reaches it in this test.
        shadowOf(add).receiveResult(type.getIntent(), shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        add.findViewById(R.id.payment_add_owner).performClick();
        Activity seats = follow(add);
        clickRow((ListView) seats.findViewById(R.id.listview), "1栋");
        Activity units = follow(seats);
        clickRow((ListView) units.findViewById(R.id.listview), "1单元");
        Activity owners = follow(units);
        ListView lv = ((PullToRefreshListView) owners.findViewById(R.id.listview)).getRefreshableView();
        waitUntil(() -> at(lv, "孙浩") >= 0);
        // Opens the search box and types a filter; the list must drop the non-matching owner and
        // keep the matching one before it is clicked.
        owners.findViewById(R.id.ll_show).performClick();
        type(owners, R.id.tv_search, "刘");
        waitUntil(() -> at(lv, "孙浩") < 0 && at(lv, "刘洋") >= 0);
        clickRow(lv, "刘洋");
        // Picking an owner starts the add screen again, and that intent is delivered as a new
        // intent to the existing add screen, which then shows both choices.
        c.newIntent(shadowOf(owners).getNextStartedActivity());
        assertTrue(texts(add).containsAll(List.of("停车费", "刘洋")));
        tap(add, "保存");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已给业主发送短信通知") != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(add.isFinishing());
        // The last stored expense record must hold the picked owner, the fee type code and that
        // owner's mobile number.
        Map<String, Object> sent = server.records("expenses").get(server.records("expenses").size() - 1);
        assertEquals("刘洋|停车费|13900000004", sent.get("user_name") + "|" + sent.get("type_code") + "|" + sent.get("mobile"));
        // Delivers the add screen's result code to the list under the saved request code; the list
        // must reload to 10 rows with the new reminder first and show one fewer message left.
        shadowOf(back[0]).callOnActivityResult(code, shadowOf(add).getResultCode(), null);
        waitUntil(() -> String.valueOf(left - 1).equals(list.sms_num) && list.mAdapter.getDataSize() == 10);
        assertTrue(row(list, 0).startsWith("缴费类型 停车费|缴费业主 刘洋"));
    }

    @Test
    public void readOnlyUserMayNotRemind() {
        Activity[] back = new Activity[1];
        open(loginToMain("13800000002", "654321"), back);
        back[0].findViewById(R.id.rightContainer).performClick();
        // The second test account lacks the right, so the add button only shows a toast and starts
        // nothing.
        assertEquals("您没有发布催缴通知的权限", lastToast());
        assertNull(shadowOf(back[0]).getNextStartedActivity());
    }
}
