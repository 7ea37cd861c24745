/*
 * Tests repair handling: the to-do and done tabs, the detail page with photo viewer and voice
 * playback, accepting with a note, and refusals for a missing note, missing voice and missing
 * rights. tab, repair and detail are static helpers that other tests also call; repair and detail
 * read the test server's "repairs" records.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.GridView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.PhotoDetailViewPagerActivity;
import com.dalritor.wymc.activity.SimpleBackActivity;
import com.dalritor.wymc.bean.PicturePath;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class RepairAccpteListFragmentTest extends AppTest {

    @SuppressWarnings("unchecked")
    static <T extends BaseListFragment<?>> T tab(Activity tabs, int i) {
        FragmentManager fm = ((FragmentActivity) tabs).getSupportFragmentManager();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments; position 0 is the to-do tab and 1 the done tab.
        String tag = "android:switcher:" + R.id.pager + ":" + i;
        waitUntil(() -> fm.findFragmentByTag(tag) != null);
        T list = (T) fm.findFragmentByTag(tag);
        // Returns only once the error layout has left state 2 and the list is back at STATE_NONE,
        // so callers read a settled adapter.
        waitUntil(() -> list.mErrorLayout.getErrorState() != 2 && list.mState == BaseListFragment.STATE_NONE);
        return list;
    }

    static Map<String, Object> repair(String id) {
        // repair_id is compared as a string, so a numeric id such as the 9 put by
        // RepairAcceptDetailFragmentTest still matches; get() throws when no record has that id.
        return server.records("repairs").stream().filter(r -> id.equals(String.valueOf(r.get("repair_id")))).findFirst().get();
    }

    /**
     * Opens the detail page directly through SimpleBackActivity, page 100, with the id under
     * "key1", and returns once that record's workOrderNum is on screen.
     */
    static Activity detail(String id) {
        Bundle args = new Bundle();
        args.putString("key1", id);
        Activity d = launch(SimpleBackActivity.class, new Intent().putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 100).putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args));
        waitUntil(() -> texts(d).contains(repair(id).get("workOrderNum")));
        return d;
    }

    @Test
    public void repairOpenedWithPhotoAndVoiceAcceptedMovesToAcceptedTab() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "报修受理");
        Activity choose = follow(main);
        choose.findViewById(R.id.tv_ts).performClick();
        Activity tabs = follow(choose);
        RepairAccpteListFragment todo = tab(tabs, 0), done = tab(tabs, 1);
        Map<String, Object> r3 = repair("3");
        // Two repairs are pending at the start.
        assertEquals(2, todo.mAdapter.getDataSize());
        assertTrue(texts(todo.mAdapter.getView(0, null, todo.actualListView)).containsAll(List.of(r3.get("repair_content"), "前往处理 >")));
        PropertyPaymentListFragmentTest.clickRow(todo.actualListView, (String) r3.get("repair_content"));
        Activity detail = follow(tabs);
        waitUntil(() -> texts(detail).contains("WX000003"));
        assertTrue(texts(detail).contains(r3.get("scheduled")));
        GridView photos = detail.findViewById(R.id.noScrollgridview);
        // Clicking the first photo cell opens the photo viewer.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Activity viewer = follow(detail);
        assertEquals(PhotoDetailViewPagerActivity.class, viewer.getClass());
        assertEquals(server.url() + "/img/repair_3.png", ((PicturePath) viewer.getIntent().getParcelableArrayListExtra("piclist").get(0)).max_pic_path);
        // Robolectric's ShadowMediaPlayer needs media info registered for a data source before it
        // can play it; here the voice URL gets 1000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(server.url() + r3.get("voice"))), new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(detail, "播放语音");
        assertTrue(texts(detail).contains("正在播放语音..."));
        type(detail, R.id.pp_detail_accept_content, "已更换门锁");
        tap(detail, "处理");
        waitUntil(() -> "处理成功".equals(lastToast()));
        // Accepting stores repair_is_accept "2" and the typed note on the server.
        assertEquals("2|已更换门锁", repair("3").get("repair_is_accept") + "|" + repair("3").get("repair_accept_remark"));
        assertTrue(texts(detail).containsAll(List.of("处理结果", "已更换门锁")));
        // The to-do list is already down to 1 here, while the done tab is reloaded and waited for.
        assertEquals(1, todo.mAdapter.getDataSize());
        waitUntil(() -> done.mAdapter.getDataSize() == 2);
        assertTrue(texts(done.mAdapter.getView(0, null, done.actualListView)).containsAll(List.of(r3.get("repair_content"), "前往查看 >")));
    }

    @Test
    public void acceptNeedsNoteAndRightsVoiceMissing() {
        loginToMain("13800000001", "123456");
        Activity d = detail("2");
        tap(d, "播放语音");
        assertEquals("无语音", lastToast());
        tap(d, "处理");
        assertEquals("请输入处理内容", lastToast());
        Activity main = loginToMain("13800000002", "654321");
        tap(main, "报修受理");
        assertEquals("您没有查看报修受理的权限", lastToast());
        tap(main, "投诉表扬");
        assertEquals("您没有查看投诉受理的权限", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        Activity ro = detail("2");
        type(ro, R.id.pp_detail_accept_content, "已修好");
        tap(ro, "处理");
        assertEquals("您没有操作权限，请联系您的管理员", lastToast());
        waitUntil(() -> true);
        assertEquals("0", repair("2").get("repair_is_accept"));
    }
}
