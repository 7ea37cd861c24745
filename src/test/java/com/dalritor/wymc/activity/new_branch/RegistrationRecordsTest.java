/*
 * Opens the registration records screen from the main menu and checks that its list shows two
 * residents: one with an address and no refusal, and one refused as a tenant. A pull-up must then
 * send exactly one more paged request and leave the rows unchanged. ups counts the recorded
 * queryAuditOwner requests whose params carry operate_type up, so the test can wait for that one
 * new load.
 */
package com.dalritor.wymc.activity.new_branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;

public class RegistrationRecordsTest extends AppTest {

    private static long ups() {
        return server.records("request_log").stream().filter(r -> "queryAuditOwner".equals(r.get("path"))
                && "up".equals(((java.util.Map<?, ?>) r.get("params")).get("operate_type"))).count();
    }

    @Test
    public void listsAuditedResidentsAndPullUpAddsNoRepeats() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "注册认证");
        Activity a = follow(main);
        PullToRefreshListView ptr = a.findViewById(R.id.pull_list_record);
        ListView list = ptr.getRefreshableView();
        waitUntil(() -> rows(list).size() == 2);
        List<String> shown = rows(list);
        assertTrue(shown.get(0).contains("何雪") && !shown.get(0).contains("未通过") && shown.get(0).contains("锦城花园1栋2单元102室"));
        assertTrue(shown.get(1).contains("未通过") && shown.get(1).contains("郑凯") && shown.get(1).contains("租户"));
        // Reading the count before the pull lets the wait tell the new request apart from any sent
        // while the list first loaded.
        long sent = ups();
        pull(ptr, true);
        waitUntil(() -> ups() == sent + 1);
        // Once the request is seen, one more second gives its reply time to be applied; equal rows
        // afterwards show that the extra page added no duplicates.
        long until = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(shown, rows(list));
    }

    @Test
    public void startHelperOpensTheRecords() {
        Activity main = loginToMain("13800000001", "123456");
        RegistrationRecords.startActionActivity(main);
        assertTrue(follow(main) instanceof RegistrationRecords);
    }
}
