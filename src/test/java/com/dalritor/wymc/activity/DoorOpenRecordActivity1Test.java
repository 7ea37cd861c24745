/*
 * Checks that a pull-down on the door-open record list reloads the first page from the server, so
 * a record added after the first load shows in the top row.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Its own server: the record added here would change DoorOpenRecordTest's pages. */
public class DoorOpenRecordActivity1Test extends AppTest {

    @Test
    public void pullDownOnTheFirstPageShowsANewRecord() {
        Activity main = loginToMainWithCms("13800000001", "123456");
        tap(main, "开门记录");
        Activity a = follow(main);
        PullToRefreshListView ptr = a.findViewById(R.id.listview_dooropenrecords);
        ListView list = ptr.getRefreshableView();
        waitUntil(() -> rows(list).size() == 10);
        // The new record copies the first stored capture and changes only its id, name and
        // created_at, which is now in epoch seconds.
        Map<String, Object> open = new HashMap<>(server.records("captures").get(0));
        open.putAll(Map.of("id", "5099", "real_name", "赵磊", "created_at", String.valueOf(System.currentTimeMillis() / 1000)));
        server.add("captures", open);
        pull(ptr, false);
        waitUntil(() -> rows(list).get(0).contains("赵磊"));
    }
}
