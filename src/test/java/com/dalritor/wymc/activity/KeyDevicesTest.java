/*
 * Checks three key screens against the server's seeded village. The device list must show four
 * doors with their MAC and 已登记 or 未登记 state. The key picker must refuse an empty save and return
 * the picked keys' names, MACs and door ids. The repair screen must list three keys.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import java.util.List;

import org.junit.Test;

public class KeyDevicesTest extends AppTest {

    @Test
    public void listsTheVillagesDoorsWithTheirRegisteredState() {
        loginToMain("13800000001", "123456");
        Activity a = launch(KeyDevicesActivity.class);
        ListView list = a.findViewById(R.id.lv_keylist);
        waitUntil(() -> rows(list).size() == 4);
        assertTrue(rows(list).get(0).contains("南门人行闸机") && rows(list).get(0).contains("D0:39:72:A1:00:01") && rows(list).get(0).contains("已登记"));
        assertTrue(rows(list).get(3).contains("2栋1单元门禁") && rows(list).get(3).contains("未登记"));
    }

    @Test
    public void keySelectReturnsThePickedRegisteredKeys() {
        loginToMain("13800000001", "123456");
        Activity a = launch(KeySelectActivity.class);
        ListView list = a.findViewById(R.id.lv_keylist);
        waitUntil(() -> rows(list).size() == 3);
        a.findViewById(R.id.pp_psp_save).performClick();
        assertEquals("请选择钥匙", lastToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each click passes a freshly built row view with its position, so items 0 and 2 are
        // picked in that order.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        a.findViewById(R.id.pp_psp_save).performClick();
        Intent back = shadowOf(a).getResultIntent();
        // The picker reports result code 1, which is not RESULT_OK (-1).
        assertEquals(1, shadowOf(a).getResultCode());
        // Names are joined with / and MACs and door ids with commas, in pick order: items 0 and 2
        // give 南门人行闸机/1栋1单元门禁 and 1001,1003.
        assertEquals("南门人行闸机/1栋1单元门禁", back.getStringExtra("data_name"));
        assertEquals("D0:39:72:A1:00:01,D0:39:72:A1:00:03", back.getStringExtra("data_pid"));
        assertEquals("1001,1003", back.getStringExtra("data_doorId"));
    }

    @Test
    public void keyRepairShowsTheKeysItIsGiven() {
        List<String> shown = rows((ListView) launch(KeyRepairActivity.class).findViewById(R.id.keyexamime_list));
        assertEquals(3, shown.size());
        assertTrue(shown.get(1).contains("2栋2单元202") && shown.get(1).contains("李四"));
    }
}
