/*
 * Hosts EmsOrderStatisticsFragment in a bare FragmentActivity after login. It checks the totals,
 * the refusal of an inverted date range from either field, and a query over a valid range. A
 * second test destroys the host right after adding the fragment and waits, so a late reply meets
 * no views. pick drives the date fields through their picker dialog and computes each target day
 * from the start field's current text.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class EmsOrderStatisticsFragmentTest extends AppTest {

    /** Picks the day this many days from the shown start day in the picker the field opens (it ignores taps within a second). */
    private static String pick(FragmentActivity a, int field, int days) throws Exception {
        Calendar c = Calendar.getInstance();
        // Offsets always count from the start field. For example, pick(end, 0) sets the end to the
        // current start day, and pick(start, 1) tries the day after it.
        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(((TextView) a.findViewById(R.id.order_statistics_start_date)).getText().toString()));
        c.add(Calendar.DAY_OF_MONTH, days);
        // Sleeping more than a second keeps consecutive picks from being ignored.
        Thread.sleep(1100);
        a.findViewById(field).performClick();
        Shadows.shadowOf(a.getMainLooper()).idle();
        // The dialog's listener is called directly with the computed date rather than by turning
        // its pickers; the month is zero-based, as Calendar gives it.
        Shadows.shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback()
                .onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Reading the field afterwards shows whether the choice was taken or the old text was
        // kept.
        return ((TextView) a.findViewById(field)).getText().toString();
    }

    @Test
    public void showsTotalsAndCountsTheCompletedOrdersOfAValidRange() throws Exception {
        loginToMain("13800000001", "123456");
        FragmentActivity host = launch(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EmsOrderStatisticsFragment()).commitNow();
        waitUntil(() -> texts(host).containsAll(java.util.List.of("共1单", "今日0单")));
        // End is set to the start day. Then a start one day after the end is refused, so the start
        // field still reads the same day as the end.
        String today = pick(host, R.id.order_statistics_end_date, 0);
        assertEquals(today, pick(host, R.id.order_statistics_start_date, 1));
        assertEquals("开始日期不能大于结束日期", lastToast());
        // Start moves three days back. An end one day before that new start is refused, which
        // leaves the end unchanged.
        String start = pick(host, R.id.order_statistics_start_date, -3);
        assertEquals(today, pick(host, R.id.order_statistics_end_date, -1));
        assertEquals("截止日期不能小于开始日期", lastToast());
        host.findViewById(R.id.order_statistics_btn_query).performClick();
        // The heading joins the chosen start and end days, and 1 is the count the query shows for
        // that range.
        waitUntil(() -> texts(host).containsAll(java.util.List.of(start + "至" + today + "查询结果如下", "1")));
    }

    @Test
    public void replyAfterLeavingTheScreenIsDropped() {
        loginToMain("13800000001", "123456");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EmsOrderStatisticsFragment()).commitNow();
        // Destroying the host right after commitNow leaves the fragment's first request in flight.
        // The pause lets its reply arrive after the views are gone, and the test fails only if
        // that throws.
        host.pause().stop().destroy();
        pause(2000);
    }
}
