/*
 * Drives the key-authorization audit against the test server. openFromHome logs in with CMS access
 * and opens the pending list, and audit opens one applicant's details. choose, pickDate and type
 * then fill in the result, the validity date and the reason before click or commit submits them.
 * record reads a room_records row by uid, and pages pulls the page numbers out of logged
 * /cms/room_record requests, so the tests can assert on the screen as well as on the server's
 * stored and logged state. The click helpers idle the main looper, so that popups, dialogs and
 * toasts raised by a click exist before the next step reads them.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class KeyAuthorizeTest extends AppTest {

    /**
     * Returns the ListView inside the pull-to-refresh widget; the row helpers in these tests are
     * always given this inner list.
     */
    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static Activity openFromHome() {
        Activity main = loginToMainWithCms("13800000001", "123456");
        tap(main, "钥匙授权");
        Activity a = follow(main);
        // Returns only once the pending list holds at least one row, so callers can search it at
        // once.
        waitUntil(() -> !rows(list(a, R.id.pullToRefreshListView_keyAuthorizeActivity1)).isEmpty());
        return a;
    }

    /** Taps 审核 on the applicant's row and waits for the application's details. */
    private static Activity audit(Activity a, String name) {
        ListView l = list(a, R.id.pullToRefreshListView_keyAuthorizeActivity1);
        waitUntil(() -> find(l, name) != null);
        View row = find(l, name);
        while (row.getParent() != l) row = (View) row.getParent();
        row.findViewById(R.id.pp_owner_info_detail_key).performClick();
        Activity k = follow(a);
        // The validity-type field reading 房屋申请 is taken as the sign that the details screen has
        // been filled in from the server.
        waitUntil(() -> "房屋申请".equals(((TextView) k.findViewById(R.id.tv_validity_type)).getText().toString()));
        return k;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs queued main-looper work, so whatever the click posted is in place before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(Activity k, int button) {
        // The result choice opens a popup window, and the option passed in, such as
        // keyauthorize_homeplease or keyauthorize_renewal, is clicked inside the latest popup's
        // content.
        click(k, R.id.rl_keyreuslt_chose);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    private static void pickDate(Activity k, int daysAhead) {
        click(k, R.id.rl_validity_time);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Counts days from today, so pickDate(k, 30) lands thirty days ahead; Calendar.MONTH is
        // zero-based, which is the form updateDate expects.
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the date, and idling the looper afterwards lets the screen's
        // date field update before any check reads it.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String commit(Activity k) {
        click(k, R.id.iv_keyauthorize_commit);
        // Returns the toast raised by the submit, which the validation test compares with each
        // expected message in turn.
        return lastToast();
    }

    private static Map<String, Object> record(String uid) {
        // Throws if no room_records row has this uid, because get() on an empty Optional fails.
        return server.records("room_records").stream().filter(r -> uid.equals(r.get("uid"))).findFirst().get();
    }

    private static List<String> pages() {
        // Prefixing & lets a page parameter at the very start of the query match the same pattern
        // as one in the middle. For example, page=2&size=10 becomes &page=2&size=10, which yields
        // 2. A query without a page parameter comes back whole.
        return server.records("request_log").stream().filter(r -> "/cms/room_record".equals(r.get("path")))
                .map(r -> ("&" + r.get("query")).replaceAll(".*&page=(\\d+).*", "$1")).collect(Collectors.toList());
    }

    /**
     * Passing an audit sets the record's status to 2 with the typed remark, and the PUT body sends
     * real_name unchanged. After the result callback the pending list drops the applicant, and the
     * records screen lists them as 已通过.
     */
    @Test
    public void passingAnApplicationTakesItOffThePendingListIntoTheRecords() {
        Activity a = openFromHome();
        Activity k = audit(a, "罗琳");
        choose(k, R.id.keyauthorize_homeplease);
        pickDate(k, 30);
        type(k, R.id.keyreuslt_reason_txt, "资料齐全");
        click(k, R.id.iv_keyauthorize_commit);
        waitUntil(k::isFinishing);
        assertEquals("审核成功", lastToast());
        assertEquals(2L, record("rr-1004").get("status"));
        assertEquals("资料齐全", record("rr-1004").get("audit_remark"));
        // Picks the logged PUT to this record; its form body is URL-encoded, so each field is
        // decoded before the Chinese name is compared.
        String put = (String) server.records("request_log").stream()
                .filter(r -> "PUT".equals(r.get("method")) && "/cms/room_record/rr-1004".equals(r.get("path"))).findFirst().get().get("body");
        assertTrue(java.util.Arrays.stream(put.split("&")).map(f -> java.net.URLDecoder.decode(f, java.nio.charset.StandardCharsets.UTF_8))
                .anyMatch("real_name=罗琳"::equals));  // the applicant's name goes back as the server sent it
        // Simulates the details screen returning to the list under request code 1 with
        // RESULT_CANCELED; the wait that follows expects the list to reload without the passed
        // applicant.
        shadowOf(a).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        waitUntil(() -> rows(list(a, R.id.pullToRefreshListView_keyAuthorizeActivity1)).stream().noneMatch(r -> r.contains("罗琳")));
        a.findViewById(R.id.iv_keyauthorize_record).performClick();
        Activity records = follow(a);
        waitUntil(() -> rows(list(records, R.id.pull_list_record)).stream().anyMatch(r -> r.contains("罗琳") && r.contains("已通过")));
    }

    /**
     * Builds a village whose only pending application is this one, passes it, and expects the list
     * to show 暂无数据 with no rows at all.
     */
    @Test
    public void passingTheOnlyApplicationOfAVillageEmptiesTheList() {
        Map<String, Object> r = record("rr-1003");  // a pending house application, in 锦城雅苑
        // Overrides uid, status 1, project, project name and applicant before adding, so the copy
        // is a separate pending application under project p-102.
        r.putAll(Map.of("uid", "rr-2001", "status", 1L, "project_id", "p-102", "project_name", "锦城雅苑", "real_name", "陈静"));
        server.add("room_records", r);
        Activity main = loginToMainWithCms("13800000001", "123456");
        ViewPager pager = main.findViewById(R.id.pager);
        // The village switcher is tapped with the pager on its second page, and 钥匙授权 with the
        // pager back on the first page.
        pager.setCurrentItem(1);
        tap(main, "切换小区");
        tapItem(follow(main).getWindow().getDecorView(), "锦城雅苑");
        pager.setCurrentItem(0);
        tap(main, "钥匙授权");
        Activity a = follow(main);
        Activity k = audit(a, "陈静");
        choose(k, R.id.keyauthorize_homeplease);
        pickDate(k, 30);
        type(k, R.id.keyreuslt_reason_txt, "资料齐全");
        click(k, R.id.iv_keyauthorize_commit);
        waitUntil(k::isFinishing);
        assertEquals(2L, record("rr-2001").get("status"));
        shadowOf(a).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        waitUntil(() -> texts(a).contains("暂无数据"));
        assertEquals(List.of(), rows(list(a, R.id.pullToRefreshListView_keyAuthorizeActivity1)));
    }

    /**
     * The submit checks run in this order: result, date, the more-than-five-days rule, then
     * reason. A date 5 days ahead is refused, while 6 days passes on to the reason check. rr-1003
     * keeps status 1 throughout, so no failed check stored anything.
     */
    @Test
    public void allocationChecksRunInOrderAndSendNothing() {
        Activity k = audit(openFromHome(), "高鹏");
        assertEquals("未选择审核结果！", commit(k));
        choose(k, R.id.keyauthorize_renewal);
        assertEquals("时间未选择！", commit(k));
        pickDate(k, 5);
        assertEquals("时间设置需大于五天！", commit(k));
        pickDate(k, 6);
        assertEquals("原因未填写！", commit(k));
        assertEquals(1L, record("rr-1003").get("status"));
    }

    /**
     * Pulling up asks for page 2 and pulling down asks for page 1. sent counts the list requests
     * logged by the first load, so only the requests that follow are compared.
     */
    @Test
    public void pullUpAsksTheNextPageAndPullDownThePreviousOne() {
        Activity a = openFromHome();
        PullToRefreshListView ptr = a.findViewById(R.id.pullToRefreshListView_keyAuthorizeActivity1);
        int sent = pages().size();
        pull(ptr, true);
        waitUntil(() -> pages().size() == sent + 1);
        assertEquals("2", pages().get(sent));
        pull(ptr, false);
        waitUntil(() -> pages().size() == sent + 2);
        assertEquals("1", pages().get(sent + 1));
    }
}
