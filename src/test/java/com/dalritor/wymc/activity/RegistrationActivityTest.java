/*
 * Tests the resident-registration audit list. Passing a resident removes them on reload, pull-up
 * paging reaches residents past the first page of ten, and a failed refresh still stops the
 * spinner. queries collects the params of each logged queryAuditOwner request, so a test can check
 * what the list asked for and how many times.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RegistrationActivityTest extends AppTest {

    private static List<Map<?, ?>> queries() {
        // Keeps only queryAuditOwner requests, in logged order, and returns each one's params map.
        return server.records("request_log").stream().filter(r -> "queryAuditOwner".equals(r.get("path")))
                .map(r -> (Map<?, ?>) r.get("params")).collect(Collectors.toList());
    }

    @Test
    public void passingAResidentTakesThemOffTheWaitingList() {
        loginToMain("13800000001", "123456");
        Activity a = launch(RegistrationActivity.class);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView_registration)).getRefreshableView();
        waitUntil(() -> rows(list).size() == 3 && find(list, "高鹏") != null);
        View row = find(list, "高鹏");
        while (row.getParent() != list) row = (View) row.getParent();
        row.findViewById(R.id.pp_owner_info_detail_key).performClick();
        Activity audit = follow(a);
        assertTrue(texts(audit).contains("锦城花园1栋1单元302"));
        audit.findViewById(R.id.registraion_audit_save).performClick();
        // Saving before a result is chosen is refused with 请审核.
        assertEquals("请审核", lastToast());
        audit.findViewById(R.id.ll_chose_registration).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.keyauthorize_homeplease).performClick();
        audit.findViewById(R.id.registraion_audit_save).performClick();
        waitUntil(audit::isFinishing);
        assertEquals("审核成功！", lastToast());
        // Owner 2003 ends with status 1 after the pass.
        assertEquals("1", server.records("owners").stream().filter(o -> "2003".equals(o.get("owner_id"))).findFirst().get().get("status"));
        // Delivers request code 1120 to the list as the audit screen's return; the list must then
        // reload with two rows and without 高鹏.
        shadowOf(a).callOnActivityResult(1120, Activity.RESULT_CANCELED, null);
        waitUntil(() -> rows(list).size() == 2 && find(list, "高鹏") == null);
        // The last query sent must carry operate_type default.
        assertEquals("default", queries().get(queries().size() - 1).get("operate_type"));
    }

    /**
     * Adds eleven pending residents in village 102 and switches to 锦城雅苑. The first page then shows
     * ten, and 住户1 only arrives with the next page.
     */
    @Test
    public void pullUpReachesTheResidentsPastTheFirstTen() {
        for (int i = 1; i <= 11; i++) {
            // owner_id runs from 3011 to 3021, and house from 101 to 1011.
            server.add("owners", Map.of("owner_id", "30" + (10 + i), "vallage_id", "102", "name", "住户" + i, "seat", "1栋",
                    "unit", "1单元", "house", "10" + i, "status", "0", "creat_time", String.valueOf(System.currentTimeMillis())));
        }
        Activity main = loginToMain("13800000001", "123456");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        tap(main, "切换小区");
        tapItem(follow(main).getWindow().getDecorView(), "锦城雅苑");
        Activity a = launch(RegistrationActivity.class);
        PullToRefreshListView ptr = a.findViewById(R.id.pullToRefreshListView_registration);
        ListView list = ptr.getRefreshableView();
        // 住户1 must be missing from the first page of ten.
        waitUntil(() -> rows(list).size() == 10 && find(ptr, "住户1") == null);
        pull(ptr, true);
        waitUntil(() -> rows(list).size() == 11);  // the first ten stay, 住户1 below them
        // 住户11 heads the list. Row 10 must hold 住户1, and the extra check for 住户11 rules out a
        // match on the longer name, which also contains 住户1.
        assertTrue(rows(list).get(0).contains("住户11"));
        assertTrue(rows(list).get(10).contains("住户1") && !rows(list).get(10).contains("住户11"));
        // Counts the queries before the second pull, so the wait sees exactly one new request.
        int sent = queries().size();
        pull(ptr, true);  // past the last resident: an empty page keeps the rows shown
        waitUntil(() -> queries().size() == sent + 1);
        // The wait above only sees the request being sent, so the pause gives the empty response
        // time to be applied before the rows are counted.
        pause(500);
        assertEquals(11, rows(list).size());
        assertFalse(texts(a).contains("暂无数据"));
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        loginToMain("13800000001", "123456");
        Activity a = launch(RegistrationActivity.class);
        PullToRefreshListView ptr = a.findViewById(R.id.pullToRefreshListView_registration);
        waitUntil(() -> rows(ptr.getRefreshableView()).size() == 3);
        // Binding port 0 takes a free port, and closing the socket when the try ends leaves
        // nothing listening there, so requests to it fail.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            // Points the wymc.server property at that closed port.
            System.setProperty("wymc.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            ptr.setRefreshing(false);  // a pull down as the library ends it: refreshing, then the listener
            pull(ptr, false);
            waitUntil(() -> !ptr.isRefreshing());
        } finally {
            // Restores the test server's address in finally, so later tests are unaffected even
            // when the wait fails.
            System.setProperty("wymc.server", server.url());
        }
        // The three rows loaded before the failure must still be shown.
        assertEquals(3, rows(ptr.getRefreshableView()).size());
    }
}
