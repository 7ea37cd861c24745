/*
 * Tests the owner list in two ways. The first reaches it from the main screen by picking a
 * village, a building and a unit in turn. The second opens it directly as a SimpleBackActivity
 * page, with its keys in the argument bundle. The checks cover paging, the dial button on a row,
 * buildings that follow a village change, and filtering by the value passed as key1.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.CompanyChangeVallageActivity;
import com.dalritor.wymc.activity.SimpleBackActivity;
import com.dalritor.wymc.bean.SimpleBackPage;

import org.junit.Test;

public class OwnerInfoListTest extends AppTest {

    /**
     * Waits for an adapter with more than position rows, clicks that row and follows the activity
     * it starts; positions count from the ListView's adapter, headers included.
     */
    private static Activity pick(Activity from, int listId, int position) {
        ListView lv = from.findViewById(listId);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        return follow(from);
    }

    @Test
    public void ownersOfUnitLoadMoreAndDial() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "小区业主");
        Activity seats = pick(follow(main), R.id.listview, 0);
        Activity units = pick(seats, R.id.listview_selectseatlsit, 0);
        Activity back = pick(units, R.id.listview, 0);
        // The owner list is found under the "FLAG_TAG" tag, as in the other SimpleBackActivity
        // pages these tests use.
        OwnerInfoListFragment list = (OwnerInfoListFragment) ((FragmentActivity) back).getSupportFragmentManager().findFragmentByTag("FLAG_TAG");
        waitUntil(() -> list.mAdapter.getDataSize() == 10);
        // Reuses the scroll-to-end helper: 10 rows grow to 12, and adapter state 2 marks the end.
        NoticeConsultationTest.loadMore(list);
        waitUntil(() -> list.mAdapter.getDataSize() == 12);
        assertEquals(2, list.mAdapter.getState());
        assertEquals("张伟", texts(list.mAdapter.getView(11, null, list.actualListView)).get(0));
        // The dial button is clicked on a fresh view for row 11, which tests the click handler
        // bound with that row; the owner's number must arrive as a tel: URI.
        list.mAdapter.getView(11, null, list.actualListView).findViewById(R.id.pp_owner_info_img_mobile).performClick();
        Intent dial = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void buildingsFollowVillageChange() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "小区业主");
        Activity seats = pick(follow(main), R.id.listview, 0);
        waitUntil(() -> texts(seats).contains("2栋"));
        // The village picker is launched on its own and its row at position 1 is clicked; the next
        // time the owner path opens, it must list the other village's buildings and none of the
        // first village's.
        Activity change = launch(CompanyChangeVallageActivity.class);
        ListView villages = change.findViewById(android.R.id.list);
        villages.performItemClick(villages.getAdapter().getView(1, null, villages), 1, 1);
        tap(main, "小区业主");
        Activity seats2 = pick(follow(main), R.id.listview, 0);
        waitUntil(() -> texts(seats2).contains("A座"));
        assertFalse(texts(seats2).contains("1栋"));
    }

    @Test
    public void ownersOfTheGivenStatusOnly() {
        loginToMain("13800000001", "123456");
        Bundle args = new Bundle();
        // key1 carries the filter value "2", key2 and key3 the building and unit labels, and key4
        // village 101; exactly one owner is expected to match.
        args.putString("key1", "2");
        args.putString("key2", "2栋");
        args.putString("key3", "1单元");
        args.putString("key4", "101");
        Activity back = launch(SimpleBackActivity.class, new Intent().putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.PROPERTY_OWNER_INFO_LIST.getValue()).putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args));
        OwnerInfoListFragment list = (OwnerInfoListFragment) ((FragmentActivity) back).getSupportFragmentManager().findFragmentByTag("FLAG_TAG");
        // Uses the same finished-load condition as the tab helper in NoticeConsultationTest.
        waitUntil(() -> list.mErrorLayout.getErrorState() != 2 && list.mState == BaseListFragment.STATE_NONE);
        assertEquals(1, list.mAdapter.getDataSize());
        assertEquals("郑凯", texts(list.mAdapter.getView(0, null, list.actualListView)).get(0));
    }
}
