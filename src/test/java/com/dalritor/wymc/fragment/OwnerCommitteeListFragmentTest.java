/*
 * Opens the committee screen after login and checks that every committee member the server stores
 * for village 101 eventually appears in some row of the pull-to-refresh list. The expected names
 * are read from the server's records rather than written out, so the test follows the data the
 * server was started with.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.OwnerCommitteeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class OwnerCommitteeListFragmentTest extends AppTest {

    @Test
    public void listsTheCommitteeOfTheUsersVillage() {
        loginToMain("13800000001", "123456");
        Activity host = launch(OwnerCommitteeActivity.class);
        assertTrue(texts(host).contains("业委会"));
        List<String> names = server.records("committee").stream().filter(c -> "101".equals(c.get("vallage_id")))
                .map(c -> (String) c.get("committee_user_name")).collect(Collectors.toList());
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.listview)).getRefreshableView();
        // Each expected name only has to be a substring of some row, so extra text in a row does
        // not break the match.
        waitUntil(() -> names.stream().allMatch(n -> rows(list).stream().anyMatch(r -> r.contains(n))));
    }
}
