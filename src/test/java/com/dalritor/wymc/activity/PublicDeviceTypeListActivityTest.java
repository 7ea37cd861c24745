/*
 * Tests the public-device screens. Device types with their counts lead to that type's devices, and
 * a device leads to its record with details. A record built from a bare device, with no user data
 * loaded, must still render its name.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.VallageDeviceInfo;
import com.dalritor.wymc.utils.CommUtils;

import java.util.List;

import org.junit.Test;

public class PublicDeviceTypeListActivityTest extends AppTest {

    @Test
    public void typesOpenTheirDevicesAndADeviceShowsItsRecord() {
        loginToMain("13800000001", "123456");
        // Waits until CommUtils returns the type list for code 14 after login, and only then opens
        // the types screen.
        waitUntil(() -> CommUtils.getTypeList(CustomApplication.context, 14) != null);
        Activity types = launch(PublicDeviceTypeListActivity.class);
        // The texts 2 and 1 are expected as the device counts shown with 电梯 and 消防设施.
        waitUntil(() -> texts(types).containsAll(List.of("电梯", "2", "消防设施", "1")));
        tapItem(types.getWindow().getDecorView(), "电梯");
        Activity devices = follow(types);
        waitUntil(() -> texts(devices).containsAll(List.of("1栋1号电梯", "2栋1号电梯")));
        // The fire pump belongs to another type, so it must not appear among the elevators.
        assertTrue(!texts(devices).contains("地下室消防水泵"));
        tapItem(devices.getWindow().getDecorView(), "1栋1号电梯");
        Activity record = follow(devices);
        assertTrue(texts(record).containsAll(List.of("基本信息", "张师傅", "在用", "1台", "GPS-III", "何工")));
    }

    @Test
    public void recordWithoutStoredTypesOrStatusStillShows() {
        // An empty UserInfo means no type lists or status names are loaded, yet the detail screen
        // must still show the device.
        CustomApplication.setUserinfo(new UserInfo());
        VallageDeviceInfo pump = new VallageDeviceInfo();
        pump.b_device_name = "水泵";
        pump.b_device_unit_type_code = "1401";
        Activity record = launch(PublicDeviceDetailActivity.class, new Intent().putExtra("key1", pump));
        assertTrue(texts(record).contains("水泵"));
    }
}
