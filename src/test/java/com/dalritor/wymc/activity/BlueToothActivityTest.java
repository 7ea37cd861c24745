/*
 * Checks the Bluetooth LE scan screen after a login. Only a device named like a controller is
 * listed, tapping its row opens a GATT connection, and submitting an address with no controller
 * set up shows a toast and sends no equipment record. A connection to a device lacking the service
 * must not crash, and a rescan clears the list. The adapter, scanner and GATT are Robolectric
 * shadows, so the test delivers scan results and connections by hand.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BlueToothActivityTest extends AppTest {

    @Test
    public void scansListsOnlyControllersAndRefusesSubmitWithoutSetUp() {
        loginToMain("13800000001", "123456");
        // Set before the activity is launched, so the activity created next already sees BLE
        // support.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // The door has a BLEACC- name and the phone does not; the list should keep only the door.
        BluetoothDevice door = bt.getRemoteDevice("D0:39:72:A1:00:07");
        shadowOf(door).setName("BLEACC-07");
        BluetoothDevice phone = bt.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(phone).setName("Phone");
        BlueToothActivity a = launch(BlueToothActivity.class);
        a.findViewById(R.id.btn_scan).performClick();
        // Takes the first callback the scan button registered with the shadow scanner and delivers
        // results by calling it directly.
        ScanCallback scan = shadowOf(bt.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // The phone is reported first, so the single row left afterwards shows filtering, not
        // arrival order.
        scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(phone, null, -50, 0));
        scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(door, null, -40, 0));
        ListView list = a.findViewById(R.id.listview);
        assertEquals(List.of("BLEACC-07 D0:39:72:A1:00:07"), rows(list));

        // The tap must connect, which shows as exactly one BluetoothGatt on the door device.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(1, shadowOf(door).getBluetoothGatts().size());
        // the controller's service UUIDs are blank in ConstantUtils, so no controller is ever set up
        type(a, R.id.ed_adress, "南门岗亭");
        // With a condition that is already true, waitUntil just idles the main looper once, so
        // posted work runs before the click.
        waitUntil(() -> true);
        a.findViewById(R.id.btn_get).performClick();
        assertEquals("未设置成功", lastToast());
        assertEquals(0, server.records("equipment").size());

        // a door without the expected service: discovery finds no characteristic, and nothing crashes
        android.bluetooth.BluetoothGatt gatt = shadowOf(door).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(new android.bluetooth.BluetoothGattService(
                java.util.UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), android.bluetooth.BluetoothGattService.SERVICE_TYPE_PRIMARY));
        // Reports the connection to the GATT callback the activity passed when it connected.
        shadowOf(gatt).notifyConnection(door.getAddress());
        waitUntil(() -> true);
        // a rescan empties the shown list before new reports arrive, so no stale row can be tapped
        a.findViewById(R.id.btn_scan).performClick();
        assertEquals(0, list.getCount());
    }
}
