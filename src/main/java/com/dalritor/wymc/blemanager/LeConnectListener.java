/*
 * Connection callbacks, each given the BluetoothDevice: connecting, connected, error, and service
 * connect with a flag.
 */
package com.dalritor.wymc.blemanager;

import android.bluetooth.BluetoothDevice;

public interface LeConnectListener {
    void onServiceConnect(BluetoothDevice device,boolean discoveGatt);
    void onConnecting(BluetoothDevice device);
    void onConnecte(BluetoothDevice device);
    void onErrorConnect(BluetoothDevice device);
}
