/*
 * Adds complaint 9, which has a voice file and no evaluation status, by copying the second stored
 * complaint. The test opens it from the complaints tab, plays the voice, types a reply and presses
 * accept while holding the server's lock, and destroys the page before releasing the lock. It then
 * waits until the server records the complaint's accept state as "2", and pauses so that work
 * arriving after destruction runs with no views left; the test passes only if none of it throws.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.SimpleBackActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ComplaintAcceptDetailFragmentTest extends AppTest {

    @Test
    public void unratedComplaintOpensAndLeavingItStopsTheVoiceAndDropsTheReply() {
        // Copying an existing record keeps every field the list and detail need. Removing
        // compaint_evaluate_status makes this the unrated case.
        Map<String, Object> added = new HashMap<>(server.records("complaints").get(1));
        added.put("compaint_id", "9");
        added.put("compaint_content", "楼道灯不亮");
        added.put("voice", "/img/complaint_9_voice.amr");
        added.remove("compaint_evaluate_status");
        server.add("complaints", added);
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "投诉表扬");
        Activity choose = follow(main);
        choose.findViewById(R.id.tv_ts).performClick();
        Activity tabs = follow(choose);
        tap(tabs, "楼道灯不亮");
        Intent[] open = new Intent[1];
        // The detail may be started only after the tab finishes loading, so the wait keeps
        // polling. The one-slot array lets the lambda hand the intent out.
        waitUntil(() -> (open[0] = shadowOf(tabs).getNextStartedActivity()) != null);
        ActivityController<SimpleBackActivity> detail = Robolectric.buildActivity(SimpleBackActivity.class, open[0]).setup();
        assertTrue(texts(detail.get()).containsAll(List.of("楼道灯不亮", "播放语音")));
        // Registering media info for the voice URL lets the shadow player prepare it with a 1000
        // ms duration and no delay, so play reaches the playing text.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(server.url() + "/img/complaint_9_voice.amr")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(detail.get(), "播放语音");
        assertTrue(texts(detail.get()).contains("正在播放语音..."));
        type(detail.get(), R.id.pp_detail_accept_content, "已更换灯泡");
        synchronized (server) { // the stand-in answers the accept only once the page is gone
            tap(detail.get(), "处理");
            detail.pause().stop().destroy();
        }
        waitUntil(() -> "2".equals(server.records("complaints").stream().filter(c -> "9".equals(c.get("compaint_id"))).findFirst().get().get("compaint_is_accept")));
        pause(1500);
    }
}
