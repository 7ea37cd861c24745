/*
 * Callbacks for send result, open state, and replies carrying an id, int code and device.
 */
package com.dalritor.wymc.blemanager;

import android.bluetooth.BluetoothDevice;

public interface LeDataListener {
    void onMsgState(boolean isSend);

    void onOpenState(boolean isOpen);

    void onBackMsg(String id, int msg, BluetoothDevice device);
}
