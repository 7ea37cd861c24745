/*
 * Exercises the door-open record list: paging through the pull-to-refresh listener, opening a
 * record's detail with its photo, and filtering by a unit chosen through two picker screens.
 * openFromHome logs in, waits for the CMS token to reach the server, opens the list from the home
 * tile and waits for its first page of ten rows.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class DoorOpenRecordTest extends AppTest {

    private static PullToRefreshListView ptr(Activity a) {
        return a.findViewById(R.id.listview_dooropenrecords);
    }

    private static ListView list(Activity a) {
        return ptr(a).getRefreshableView();
    }

    private static void pick(ListView l, int row) {
        // Adapter positions count header views while rows() leaves them out, so the data row index
        // is shifted by the header count.
        int p = row + l.getHeaderViewsCount();
        l.performItemClick(l.getAdapter().getView(p, null, l), p, p);
    }

    private static Activity openFromHome() {
        Activity main = loginToMainWithCms("13800000001", "123456");
        tap(main, "开门记录");
        Activity a = follow(main);
        waitUntil(() -> rows(list(a)).size() == 10);
        return a;
    }

    @Test
    public void pagesBothWaysAndOpensARecordWithItsPhoto() {
        Activity a = openFromHome();
        assertTrue(rows(list(a)).get(0).contains("马超"));
        // A pull up loads the next page, which replaces the list; the seeded records leave one on
        // page two.
        pull(ptr(a), true);
        waitUntil(() -> rows(list(a)).size() == 1);
        assertTrue(rows(list(a)).get(0).contains("张伟"));
        pull(ptr(a), false);
        waitUntil(() -> rows(list(a)).size() == 10);
        pick(list(a), 0);
        Activity detail = follow(a);
        assertTrue(texts(detail).containsAll(java.util.List.of("锦城花园2栋1单元101", "马超", "业主", "1栋1单元门禁", "刷卡开门")));
        ImageView photo = detail.findViewById(R.id.door_open_detail_image);
        // The photo loads asynchronously; the wait ends when the image view holds a bitmap 16
        // pixels wide, the width of the server's photo.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 16);
    }

    @Test
    public void unitFilterShowsThatUnitsFirstPageFromAnyPage() {
        Activity a = openFromHome();
        pull(ptr(a), true);
        waitUntil(() -> rows(list(a)).size() == 1);
        // Tapping the header opens the seat list that starts the unit choice.
        a.findViewById(R.id.ll_show_head).performClick();
        Activity seats = follow(a);
        waitUntil(() -> rows((ListView) seats.findViewById(R.id.listview_selectseatlsit)).size() == 2);
        pick(seats.findViewById(R.id.listview_selectseatlsit), 1);
        Activity units = follow(seats);
        pick(units.findViewById(R.id.listview), 0);
        // The pickers' results are passed back by hand with request code 1120, units to seats and
        // then seats to the list, as the system would on finish.
        shadowOf(seats).callOnActivityResult(1120, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
        shadowOf(a).callOnActivityResult(1120, shadowOf(seats).getResultCode(), shadowOf(seats).getResultIntent());
        // Page two was showing, yet the filter reloads from the first page: five rows, all in the
        // chosen unit.
        waitUntil(() -> rows(list(a)).size() == 5);
        assertEquals("2栋1单元", ((TextView) a.findViewById(R.id.tv_show_name)).getText().toString());
        assertTrue(rows(list(a)).stream().allMatch(r -> r.contains("锦城花园2栋1单元")));
    }
}
