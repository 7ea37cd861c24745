/*
 * Saves two cameras and one alarm for each through SPUtils, then opens the video surveillance
 * screen. It switches to the second camera, opens that camera's alarm list and checks that the
 * list holds only that camera's alarm. Each alarm is a ReportBean parsed from packet-shaped JSON,
 * so the screen reads stored alarms in the same form it writes them.
 */
package com.dalritor.wymc.activity.new_branch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.VSDeviceInfoBean;
import com.dalritor.wymc.bean.new_branch.ReportBean;
import com.dalritor.wymc.utils.SPUtils;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;

public class PushNotTest extends AppTest {

    @Test
    public void alarmListHoldsTheChosenCamerasAlarmsWithTheirTypes() {
        camera("CAM-0011", "Gate");
        camera("CAM-0012", "Yard");
        // The two alarms differ in type, channel and time, so the single expected row shows which
        // camera's alarm reached the list: Yard's type 1, channel 3, 09:00.
        alarm("Gate", "CAM-0011", 5, "2", "2024-05-01 08:00:00");
        alarm("Yard", "CAM-0012", 1, "3", "2024-05-01 09:00:00");
        Activity vs = launch(VideoSurveillanceActivity.class);
        // Gate is saved first and is the camera shown at launch, so its uid appearing marks the
        // screen as loaded before the tap.
        waitUntil(() -> "CAM-0011".equals(text(vs, R.id.vs_sbbh)));
        tap(vs, "Yard");  // the second camera becomes the chosen one
        vs.findViewById(R.id.vs_tzgg).performClick();
        Activity push = follow(vs);
        // the chosen camera's alarm alone, its type named
        assertEquals(List.of(
                "移动检测", "Yard的3通道发生了移动检测警告", "设备名称：", "Yard", "2024-05-01 09:00:00"),
                texts(push.findViewById(R.id.push_rv)));
    }

    private static void camera(String uid, String alias) {
        VSDeviceInfoBean cam = new VSDeviceInfoBean();
        cam.setUid(uid);
        cam.setName("admin");
        cam.setAliasName(alias);
        cam.setPassWord("");
        cam.setUserId("0");
        SPUtils.saveDeviceInfo(cam);
    }

    /** Saved as the surveillance screen's AlarmDataCallBack saves a camera's alarm packet. */
    private static void alarm(String name, String uid, int type, String channel, String time) {
        // The name value is written unquoted; Gson's lenient parsing accepts it while the alias
        // holds no spaces or JSON punctuation. The channel goes in "param", and it reappears as
        // the 3 in the expected message.
        String json = "{name:" + name + ",\"uid\":\"" + uid + "\",\"alarm_data\":[{\"type\":" + type
                + ",\"param\":\"" + channel + "\",\"time\":\"" + time + "\"}]}";
        SPUtils.saveAlarmInfo(new Gson().fromJson(json, ReportBean.class));
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
