/*
 * Follows a patrol route end to end. A home fragment stores two route tasks in the LitePal
 * database. In the route screens one point is marked inspected with a note, which is kept as an
 * offline record. Resuming the home fragment uploads that record: the local table empties and the
 * server holds the point's device id, note and route id.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.db.bean.OfflineDataBean;
import com.dalritor.wymc.db.bean.TaskListBean;
import com.dalritor.wymc.fragment.MainHomeFragment;

import java.util.Map;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class TranslateActivityTest extends AppTest {

    @Test
    public void homeStoresRouteTasksAnInspectionIsRecordedAndHomeUploadsIt() {
        loginToMain("13800000001", "123456");
        // MainHomeFragment is hosted in a plain BaseActivity built by a controller, so the test
        // can later pause and resume it.
        ActivityController<BaseActivity> home = Robolectric.buildActivity(BaseActivity.class).setup();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainHomeFragment()).commitNow();
        waitUntil(() -> DataSupport.findAll(TaskListBean.class).size() == 2);

        Activity tasks = launch(TranslateActivity.class);
        tapItem(tasks.getWindow().getDecorView(), "夜间巡逻路线A");
        Activity detail = follow(tasks);
        tapItem(detail.getWindow().getDecorView(), "巡更点1 南门  未巡检");
        // Tapping an uninspected point opens a dialog whose view is the text field for the note.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("门锁完好");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> texts(detail).contains("巡更点1 南门  已巡检"));
        // The detail screen sets result code 2 once a point is marked inspected.
        assertEquals(2, shadowOf(detail).getResultCode());

        // The pause and resume pair is what makes the home fragment send the stored offline
        // records.
        home.pause().resume();
        waitUntil(() -> DataSupport.findAll(OfflineDataBean.class).isEmpty());
        Map<String, Object> sent = server.records("routing_details").get(0);
        assertEquals("RFID-001", sent.get("device_id"));
        assertEquals("门锁完好", sent.get("situ_des"));
        assertEquals("21", sent.get("sr_ins_routing_id"));
    }
}
