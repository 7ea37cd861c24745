/*
 * Tests the patrol-line screen. The server's patrol_logs are narrowed to one staff member on one
 * day, and that day is picked in the Caldroid calendar dialog. The test then taps the 共巡逻N次
 * summary and checks the detail rows and the photo against the narrowed logs. cell searches the
 * dialog's view tree depth-first for the view tagged with the wanted date.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.PicturePath;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LocationLineActivityTest extends AppTest {

    /** The calendar cell of this day. */
    private static View cell(View v, String day) {
        // Calendar cells carry their Date as a tag, and formatting it as yyyy-MM-dd compares by
        // day and ignores the time. The method returns null when nothing in the subtree matches,
        // so a missing day makes the caller's click throw.
        if (v.getTag() instanceof Date && new SimpleDateFormat("yyyy-MM-dd").format((Date) v.getTag()).equals(day)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = cell(((ViewGroup) v).getChildAt(i), day);
            if (hit != null) return hit;
        }
        return null;
    }

    @Test
    public void pickedDayShowsPatrolCountsAndARowShowsThatDaysPointsAndPhoto() {
        loginToMain("13800000001", "123456");
        Map<String, Object> log = server.records("patrol_logs").get(0);
        // create_time starts with the yyyy-MM-dd day, so its first ten characters are the day to
        // pick.
        String day = ((String) log.get("create_time")).substring(0, 10);
        List<Map<String, Object>> logs = server.records("patrol_logs");
        // Keeps only logs from the first log's staff member on its day; their count is the N
        // expected in 共巡逻N次 and the number of detail rows.
        logs.removeIf(l -> !l.get("staff_id").equals(log.get("staff_id")) || !((String) l.get("create_time")).startsWith(day));

        Activity lines = launch(LocationLineActivity.class);
        lines.findViewById(R.id.ll_show_head).performClick();
        shadowOf(lines.getMainLooper()).idle();
        // The calendar is a DialogFragment found by Caldroid's tag, and the looper is idled first
        // so the fragment transaction started by the click has run.
        DialogFragment calendar = (DialogFragment) ((FragmentActivity) lines).getSupportFragmentManager().findFragmentByTag("CALDROID_DIALOG_FRAGMENT");
        cell(calendar.getDialog().getWindow().getDecorView(), day).performClick();
        assertEquals(day, ((TextView) lines.findViewById(R.id.tv_show_name)).getText().toString());
        tap(lines, "共巡逻" + logs.size() + "次");
        Activity detail = follow(lines);
        waitUntil(() -> texts(detail).containsAll(List.of((String) log.get("create_time"), (String) log.get("address"))));
        assertEquals(logs.size(), ((android.widget.ListView) detail.findViewById(R.id.lv_keylist)).getAdapter().getCount());
        detail.findViewById(R.id.img_show).performClick();
        List<PicturePath> photo = follow(detail).getIntent().getParcelableArrayListExtra("data");
        // The viewer receives a full picture path, so only its ending is compared with the stored
        // position_pic.
        assertTrue(photo.get(0).max_pic_path.endsWith((String) log.get("position_pic")));
    }
}
