/*
 * Callbacks for scan start, scan stop and each BluetoothDevice found.
 */
package com.dalritor.wymc.blemanager;

import android.bluetooth.BluetoothDevice;

public interface LeScanListener {
    void onLeScanStart();
    void onLeScanStop();
    void onLeScanDevices(BluetoothDevice device);
}
