/*
 * Tests the manager mailbox list and its detail page, each opened as a SimpleBackActivity page
 * chosen by a SimpleBackPage value with an argument bundle. A click on a list row leads to the
 * detail, which must load the message, report it as read to the server and offer a dial action
 * that depends on the logged-in user's rights.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.activity.SimpleBackActivity;
import com.dalritor.wymc.bean.SimpleBackPage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ManagerBoxListFragmentTest extends AppTest {

    static Activity page(int page, String key1) {
        return launch(SimpleBackActivity.class, pageIntent(page, key1));
    }

    /**
     * Builds the intent SimpleBackActivity reads: the page number goes under BUNDLE_KEY_PAGE, and
     * a bundle holding key1 goes under BUNDLE_KEY_ARGS. A null key1 is stored as null.
     */
    static Intent pageIntent(int page, String key1) {
        Bundle args = new Bundle();
        args.putString("key1", key1);
        return new Intent().putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page).putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
    }

    @Test
    public void hotlineMessageReadAndSenderCalled() {
        loginToMain("13800000001", "123456");
        Activity back = page(SimpleBackPage.MANAGER_BOX_LIST.getValue(), null);
        // The list is taken as the first fragment in the support manager, so this relies on the
        // page putting the list first.
        ManagerBoxListFragment list = (ManagerBoxListFragment) ((FragmentActivity) back).getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> list.mAdapter.getDataSize() == 2);
        // Reuses the row-click helper from the payment tests, which waits for a row with this text
        // and counts header rows in the position.
        PropertyPaymentListFragmentTest.clickRow(list.actualListView, "希望物业每季度公示物业费和公共收益的使用情况。");
        Activity detail = follow(back);
        waitUntil(() -> texts(detail).containsAll(List.of("吴刚", "13900000010", "锦城花园1栋1单元502室")));
        // Opening the detail must set the read flag of the stored mailbox record at index 1.
        assertEquals(true, server.records("manage_box").get(1).get("read"));
        tap(detail, "拨打电话");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900000010", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void readOnlyUserMayNotCall() {
        // The second test account lacks the dial right, so its tap must only toast and start no
        // dial intent.
        loginToMain("13800000002", "654321");
        Activity detail = page(SimpleBackPage.MANAGER_BOX_DETAIL.getValue(), "1");
        waitUntil(() -> texts(detail).contains("孙浩"));
        tap(detail, "拨打电话");
        assertEquals("您没有操作此功能的权限", lastToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void detailLeftBeforeItsReplyStaysQuiet() {
        loginToMain("13800000001", "123456");
        synchronized (server) { // the stand-in answers only after the screen is gone
            Robolectric.buildActivity(SimpleBackActivity.class, pageIntent(SimpleBackPage.MANAGER_BOX_DETAIL.getValue(), "1")).setup().pause().stop().destroy();
        }
        // The read flag of record 0 must still be set after the screen is destroyed. The
        // one-second pause gives the late reply time to be handled before the test ends.
        waitUntil(() -> Boolean.TRUE.equals(server.records("manage_box").get(0).get("read")));
        pause(1000);
    }
}
