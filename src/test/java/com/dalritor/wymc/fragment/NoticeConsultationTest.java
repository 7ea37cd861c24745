/*
 * Tests the notice and consultation screens. They open from main-screen rows as SimpleBackActivity
 * pages, each hosting a BaseViewPagerFragment with one list fragment per tab. Static helpers find
 * a tab's list once it has loaded, read a row's title, click a row and follow the started
 * activity, and fake a scroll to the end to load the next page; the other tests in this package
 * reuse loadMore. The tests cover ordering and paging, read reporting, publishing with field
 * checks, permission toasts, a failed first load with retry, and both consultation tabs refreshing
 * together.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.PhotoDetailDialogActivity;
import com.dalritor.wymc.utils.CommUtils;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class NoticeConsultationTest extends AppTest {

    /** The list fragment of tab i of the pager page shown by this SimpleBackActivity, once it has loaded. */
    @SuppressWarnings("unchecked")
    static <T extends BaseListFragment<?>> T tab(Activity back, int i) {
        // The pager host is registered under "FLAG_TAG". Its children carry the
        // "android:switcher:<pager id>:<index>" tags that a FragmentPagerAdapter assigns, so tab i
        // can be found only after the pager has created it.
        BaseViewPagerFragment host = (BaseViewPagerFragment) ((FragmentActivity) back).getSupportFragmentManager().findFragmentByTag("FLAG_TAG");
        String tag = "android:switcher:" + host.mViewPager.getId() + ":" + i;
        waitUntil(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null);
        T list = (T) host.getChildFragmentManager().findFragmentByTag(tag);
        // Returns only after the error layout has left state 2 and the list is back in STATE_NONE.
        // The tests take this as the end of the first load, whether it succeeded or failed.
        waitUntil(() -> list.mErrorLayout.getErrorState() != 2 && list.mState == BaseListFragment.STATE_NONE);
        return list;
    }

    static String row(BaseListFragment<?> list, int i) {
        // The first text of a row view built fresh from the adapter is taken as the row's title.
        return texts(list.mAdapter.getView(i, null, list.actualListView)).get(0);
    }

    static Activity clickRow(BaseListFragment<?> list, int i, Activity from) {
        ListView lv = list.actualListView;
        // The ListView's own adapter counts header views, so data index i is shifted by the header
        // count; with one header, data row 0 is clicked at position 1.
        int p = i + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
        return follow(from);
    }

    /** Scrolls to the last row as the ListView reports it to the pull-to-refresh view. */
    static void loadMore(BaseListFragment<?> list) {
        int n = list.actualListView.getCount();
        // Reports a window whose last visible row is the last of n (first n - 1, one visible, n
        // total), then an idle scroll state, so the pull-to-refresh view sees that the end was
        // reached and scrolling stopped.
        list.mPullRefreshListView.onScroll(list.actualListView, n - 1, 1, n);
        list.mPullRefreshListView.onScrollStateChanged(list.actualListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void noticesNewestFirstLoadMoreEndsOnShortPage() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "通知公告");
        PropertyNoticeListFragment list = tab(follow(main), 0);
        // The first page holds 10 rows with adapter state 1. After loading more, 12 rows means a
        // short second page of 2, and state 2 is what the test expects at the end of the data.
        assertEquals(10, list.mAdapter.getDataSize());
        assertEquals("夏季防汛提示", row(list, 0));
        assertEquals(1, list.mAdapter.getState());
        loadMore(list);
        waitUntil(() -> list.mAdapter.getDataSize() == 12);
        assertEquals("电梯年检通知", row(list, 11));
        assertEquals(2, list.mAdapter.getState());
    }

    @Test
    public void governmentNoticeReportsReadAndOpensAttachments() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "通知公告");
        Activity back = follow(main);
        // Selects the second tab by its label; tab() then waits for index 1 to be created and
        // loaded.
        tap(back, "政府通知");
        PropertyNoticeListFragment gov = tab(back, 1);
        assertEquals(2, gov.mAdapter.getDataSize());
        Activity detail = clickRow(gov, 0, back);
        waitUntil(() -> texts(detail).contains("物业服务收费标准调整说明"));
        // Exactly one read record must be posted, for notice 14; String.valueOf lets the check
        // hold whether the stored id is a number or text.
        waitUntil(() -> server.records("notice_reads").size() == 1);
        assertEquals("14", String.valueOf(server.records("notice_reads").get(0).get("notice_id")));
        assertEquals("1", ((android.widget.TextView) detail.findViewById(R.id.tv_message_filecount)).getText().toString());
        // The file-count row must open the photo viewer with one picture URL, which matches the
        // count of 1 shown.
        detail.findViewById(R.id.ll_file_count).performClick();
        Intent pics = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoDetailDialogActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(1, pics.getStringArrayListExtra(PhotoDetailDialogActivity.PICURLLIST).size());
    }

    @Test
    public void publishNoticeChecksFieldsAndPropertyTabPullsItDown() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "通知公告");
        Activity back = follow(main);
        PropertyNoticeListFragment list = tab(back, 0);
        tap(back, "发布");
        Activity add = follow(back);
        // An empty form must be stopped at the title check first and then at the content check,
        // each with its own toast.
        tap(add, "提交");
        assertEquals("请填写通知标题", lastToast());
        // The title and content contain characters such as +, % and spaces, and the list must
        // later show them unchanged.
        type(add, R.id.pp_property_notice_title, "WiFi 5G+ fee down 5%");
        tap(add, "提交");
        assertEquals("请填写通知内容", lastToast());
        type(add, R.id.pp_property_notice_describe, "周六完成100%+");
        tap(add, "提交");
        waitUntil(add::isFinishing);
        assertEquals("发布通知成功", lastToast());
        // After the add screen finishes, the property tab must reload without a pull: 11 rows,
        // with the new title as text 0 and the content as text 2 of row 0.
        waitUntil(() -> list.mAdapter.getDataSize() == 11);
        assertEquals("WiFi 5G+ fee down 5%", row(list, 0));
        assertEquals("周六完成100%+", texts(list.mAdapter.getView(0, null, list.actualListView)).get(2));
    }

    @Test
    public void readOnlyUserMayNotPublish() {
        Activity main = loginToMain("13800000002", "654321");
        tap(main, "通知公告");
        Activity back = follow(main);
        tab(back, 0);
        tap(back, "发布");
        assertEquals("您没有操作权限，请联系您的管理员", lastToast());
        tap(main, "意见征集");
        Activity consult = follow(main);
        tab(consult, 0);
        // Clears the recorded toasts so that lastToast reflects only the next tap.
        ShadowToast.reset();
        tap(consult, "发布");
        assertEquals("您没有操作权限，请联系您的管理员", lastToast());
        assertNull(shadowOf(consult).getNextStartedActivity());
        // After CommUtils.logoutOfProperty, publishing must still be refused on both screens that
        // are still open.
        CommUtils.logoutOfProperty(main);
        ShadowToast.reset();
        tap(back, "发布");
        assertEquals("您没有操作权限，请联系您的管理员", lastToast());
        ShadowToast.reset();
        tap(consult, "发布");
        assertEquals("您没有操作权限，请联系您的管理员", lastToast());
    }

    @Test
    public void failedFirstLoadShowsErrorLayoutAndTapRetries() throws Exception {
        Activity main = loginToMain("13800000001", "123456");
        // Keeps the port, stops the server so the first list load fails, then starts a new server
        // on the same port; assigning it to server makes the later steps use the new one.
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        tap(main, "通知公告");
        PropertyNoticeListFragment list = tab(follow(main), 0);
        server = StandInServer.start(port);
        // The test expects error state 1 after the failed load; clicking the error layout must
        // load again and bring in 10 rows.
        assertEquals(1, list.mErrorLayout.getErrorState());
        list.mErrorLayout.performClick();
        waitUntil(() -> list.mAdapter.getDataSize() == 10);
    }

    @Test
    public void consultationTabsAndDetail() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "意见征集");
        Activity back = follow(main);
        // Waits on both tabs so each has finished its first load before the counts are checked: 2
        // voting and 1 ended.
        SuggestConsultationListFragment voting = tab(back, 0);
        SuggestConsultationListFragment ended = tab(back, 1);
        assertEquals(2, voting.mAdapter.getDataSize());
        assertEquals(1, ended.mAdapter.getDataSize());
        Activity detail = clickRow(ended, 0, back);
        waitUntil(() -> texts(detail).contains("是否增设电动车充电桩"));
        assertTrue(texts(detail).toString(), texts(detail).contains("拟在2栋北侧增设20个电动车充电桩，费用由公共收益支出，请各位业主投票。"));
    }

    @Test
    public void bothConsultationTabsRefreshAtOnce() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "意见征集");
        Activity back = follow(main);
        SuggestConsultationListFragment voting = tab(back, 0);
        SuggestConsultationListFragment ended = tab(back, 1);
        // Adds a consultation for village 101 whose closing day is long past, so after refresh it
        // must appear as the first row of the ended tab.
        server.add("consultations", java.util.Map.of("consultation_id", 9, "vallage_id", "101", "consultation_title", "更换门禁卡",
                "consultation_content", "门禁卡统一更换", "create_date", "2000-01-01 08:00:00", "clos_time", "2000-01-02", "agreeNum", "1", "refuse", "0"));
        synchronized (server) { // the stand-in answers only after both tabs have asked
            // Both refreshes are started while the server's monitor is held, so their requests
            // overlap; the ended tab must still end with 2 rows.
            pull(voting.mPullRefreshListView, false);
            pull(ended.mPullRefreshListView, false);
        }
        waitUntil(() -> ended.mAdapter.getDataSize() == 2);
        assertEquals("更换门禁卡", row(ended, 0));
    }

    @Test
    public void publishConsultationChecksFieldsAndClosingDate() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "意见征集");
        Activity back = follow(main);
        SuggestConsultationListFragment voting = tab(back, 0);
        tap(back, "发布");
        Activity add = follow(back);
        tap(add, "提交");
        assertEquals("请填写标题", lastToast());
        type(add, R.id.pp_suggest_consultaton_title, "增设快递柜");
        tap(add, "提交");
        assertEquals("请填写内容", lastToast());
        type(add, R.id.pp_suggest_consultaton_desc, "拟在北门增设快递柜");
        tap(add, "提交");
        assertEquals("请填写截止日期", lastToast());
        // The closing date is checked against today: picking today is refused and leaves the field
        // empty, while today plus three days is accepted.
        Calendar day = Calendar.getInstance();
        pickDate(add, day);
        assertEquals("截止日期不能小于当前日期", lastToast());
        assertEquals("", ((android.widget.TextView) add.findViewById(R.id.pp_suggest_consultaton_end_time)).getText().toString());
        day.add(Calendar.DAY_OF_MONTH, 3);
        pickDate(add, day);
        tap(add, "提交");
        waitUntil(add::isFinishing);
        assertEquals("发布征集意见成功", lastToast());
        waitUntil(() -> voting.mAdapter.getDataSize() == 3);
        assertEquals("增设快递柜", row(voting, 0));
    }

    private static void pickDate(Activity add, Calendar day) {
        waitUntil(() -> true);
        pause(2000);
        add.findViewById(R.id.pp_suggest_consultaton_end_time).performClick();
        // The field click opens a DatePickerDialog, read back as the latest dialog; updateDate
        // takes a zero-based month, which is what Calendar.MONTH holds.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button applies the date, which either fills the field or raises
        // the validation toast.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
    }
}
