/*
 * Logs in through the CMS path and opens the key-check record screen for project p-101 through its
 * static start helper. It then checks that the pull-to-refresh list shows exactly two rows: the
 * refused record first, then a record carrying its building address.
 */
package com.dalritor.wymc.activity.new_branch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;

public class KeyCheckRecordTest extends AppTest {

    @Test
    public void startHelperListsTheProjectsAuditedRecords() {
        Activity main = loginToMainWithCms("13800000001", "123456");
        KeyCheckRecordActivity.startActionActivity(main, "p-101");
        Activity a = follow(main);
        // The list sits inside the pull-to-refresh wrapper, so the rows are read from its
        // refreshable ListView.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_list_record)).getRefreshableView();
        waitUntil(() -> rows(list).size() == 2);  // status 1 (pending) left out
        List<String> shown = rows(list);
        assertTrue(shown.get(0), shown.get(0).contains("郑凯") && shown.get(0).contains("已拒绝"));
        assertTrue(shown.get(1), shown.get(1).contains("张伟") && shown.get(1).contains("锦城花园1栋"));
    }
}
