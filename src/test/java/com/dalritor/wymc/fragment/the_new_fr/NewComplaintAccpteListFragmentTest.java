/*
 * Tests complaint handling across the to-do and done tabs of ProComplaintAcceptActivity: accepting
 * with a note, rebuilding a tab's view, "+" and "%" round trips, the rating shown on a handled
 * complaint and the refusal of an empty note. complaints logs in and builds the tabs activity
 * under an ActivityController; the tests pause and resume it after a complaint is handled and then
 * wait for the valuess lists of both tabs to match the server.
 */
package com.dalritor.wymc.fragment.the_new_fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.ProComplaintAcceptActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewComplaintAccpteListFragmentTest extends AppTest {

    /**
     * Unlike the repair helper, this does not wait for loading; callers wait on valuess sizes
     * instead.
     */
    static NewComplaintAccpteListFragment tab(Activity tabs, int i) {
        FragmentManager fm = ((FragmentActivity) tabs).getSupportFragmentManager();
        String tag = "android:switcher:" + R.id.pager + ":" + i;
        waitUntil(() -> fm.findFragmentByTag(tag) != null);
        return (NewComplaintAccpteListFragment) fm.findFragmentByTag(tag);
    }

    static Map<String, Object> complaint(String id) {
        // compaint_id is spelled as in the server records and compared as a string; get() throws
        // when no record has that id.
        return server.records("complaints").stream().filter(r -> id.equals(String.valueOf(r.get("compaint_id")))).findFirst().get();
    }

    /** 投诉表扬 → 投诉受理, as the user opens it; the tabs screen is kept so it can be resumed. */
    static ActivityController<ProComplaintAcceptActivity> complaints() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "投诉表扬");
        Activity choose = follow(main);
        choose.findViewById(R.id.tv_ts).performClick();
        // getNextStartedActivity takes the intent the 投诉受理 click started, and setup takes the
        // activity through create, start and resume.
        return Robolectric.buildActivity(ProComplaintAcceptActivity.class, shadowOf(choose).getNextStartedActivity()).setup();
    }

    @Test
    public void complaintAcceptedWithNoteLeavesTodoTab() {
        ActivityController<ProComplaintAcceptActivity> c = complaints();
        NewComplaintAccpteListFragment todo = tab(c.get(), 0), done = tab(c.get(), 1);
        Map<String, Object> c3 = complaint("3");
        // The data starts with two pending complaints and one handled.
        waitUntil(() -> todo.valuess.size() == 2 && done.valuess.size() == 1);
        tap(c.get(), (String) c3.get("compaint_content"));
        Activity detail = follow(c.get());
        assertTrue(texts(detail).containsAll(List.of(c3.get("compaint_content"), c3.get("compaint_create_user_name"))));
        type(detail, R.id.pp_detail_accept_content, "已通知保洁加派清运");
        tap(detail, "处理");
        waitUntil(detail::isFinishing);
        // Accepting stores compaint_is_accept "2" with the typed remark.
        assertEquals("2|已通知保洁加派清运", complaint("3").get("compaint_is_accept") + "|" + complaint("3").get("compaint_accept_remark"));
        // After the pause and resume, both tabs are waited on until complaint 3 has moved.
        c.pause().resume();
        waitUntil(() -> todo.valuess.size() == 1 && done.valuess.size() == 2);
        // The newly handled complaint comes first in the done list.
        assertEquals("3", done.valuess.get(0).getCompaint_id());
    }

    /** The pager detaches a tab and attaches it again: its view is made again before onDestroy. */
    @Test
    public void tabViewMadeAgainListsAgain() {
        ActivityController<ProComplaintAcceptActivity> c = complaints();
        NewComplaintAccpteListFragment todo = tab(c.get(), 0);
        FragmentManager fm = c.get().getSupportFragmentManager();
        // commitNow runs each step at once, so the view is destroyed and created again before the
        // wait below.
        fm.beginTransaction().detach(todo).commitNow();
        fm.beginTransaction().attach(todo).commitNow();
        waitUntil(() -> todo.valuess.size() == 2);
        // Checks the rebuilt RecyclerView's adapter as well as valuess.
        assertEquals(2, ((RecyclerView) todo.getView().findViewById(R.id.companit_rlv)).getAdapter().getItemCount());
    }

    /** This list's reply is URL-decoded whole and then by field: "+" and "%" still come back as stored. */
    @Test
    public void textWithPlusAndPercentShownAsStored() {
        // A copy of pending complaint 2 under id "9", with "+" and "%" in its text.
        Map<String, Object> added = new java.util.HashMap<>(complaint("2"));
        added.put("compaint_id", "9");
        added.put("compaint_content", "Bin 5+ full, 100% over");
        server.add("complaints", added);
        ActivityController<ProComplaintAcceptActivity> c = complaints();
        NewComplaintAccpteListFragment todo = tab(c.get(), 0), done = tab(c.get(), 1);
        tap(c.get(), "Bin 5+ full, 100% over");
        Activity detail = follow(c.get());
        type(detail, R.id.pp_detail_accept_content, "2+ bins emptied, 100%");
        tap(detail, "处理");
        waitUntil(detail::isFinishing);
        assertEquals("2+ bins emptied, 100%", complaint("9").get("compaint_accept_remark"));
        c.pause().resume();
        // With the added complaint, to-do held 3; after it moves, to-do has 2 and done goes from 1
        // to 2.
        waitUntil(() -> todo.valuess.size() == 2 && done.valuess.size() == 2);
        // Tapping inside the done tab's view opens the handled row rather than any same-text row
        // elsewhere.
        tap(done.getView(), "Bin 5+ full, 100% over");
        assertTrue(texts(follow(c.get())).contains("2+ bins emptied, 100%"));
    }

    @Test
    public void acceptedShowsRatingPendingNeedsNote() {
        ActivityController<ProComplaintAcceptActivity> c = complaints();
        NewComplaintAccpteListFragment done = tab(c.get(), 1);
        waitUntil(() -> !done.valuess.isEmpty());
        Map<String, Object> c1 = complaint("1");
        tap(c.get(), (String) c1.get("compaint_content"));
        Activity rated = follow(c.get());
        assertTrue(texts(rated).containsAll(List.of("处理结果", c1.get("compaint_accept_remark"), "不满意")));
        tap(c.get(), (String) complaint("2").get("compaint_content"));
        Activity pending = follow(c.get());
        tap(pending, "处理");
        assertEquals("请输入处理内容", lastToast());
        assertEquals("0", complaint("2").get("compaint_is_accept"));
    }
}
