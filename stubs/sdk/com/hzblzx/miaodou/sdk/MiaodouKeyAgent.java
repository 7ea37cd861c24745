// Stand-in for the Miaodou Bluetooth door SDK's MiaodouKeyAgent (door controller, not served by
// any registry): reports Bluetooth state from Android's BluetoothAdapter, asks the user to switch
// Bluetooth on, and answers openDoor through the MDActionListener on the main thread: 1008 (door
// open) for a key with a lock id and community, -2006 when Bluetooth is off, -2003 (no device)
// when the key names no lock. No door hardware is contacted. While the sensor is on it listens to
// the accelerometer; a shake (over twice gravity, at most one a second) finds the door of the last
// key opened and hands it to findAvaliableKey, or answers -2003 when no key was opened yet.
package com.hzblzx.miaodou.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hzblzx.miaodou.sdk.core.bluetooth.MDActionListener;
import com.hzblzx.miaodou.sdk.core.model.MDVirtualKey;

public class MiaodouKeyAgent {

    private static final int RESULT_DOOR_OPENED = 1008;
    private static final int ERROR_NO_DEVICE = -2003;
    private static final int ERROR_BLUETOOTH_OFF = -2006;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Context context;
    private static MDActionListener actionListener;
    private static MDVirtualKey lastKey;
    private static long nextShake;

    private static final SensorEventListener SHAKE_LISTENER = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            MDActionListener listener = actionListener;
            if (listener == null || x * x + y * y + z * z < 4 * SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH
                    || SystemClock.elapsedRealtime() < nextShake) {
                return;
            }
            nextShake = SystemClock.elapsedRealtime() + 1000;
            if (lastKey == null) {
                listener.onError(0, ERROR_NO_DEVICE);
            } else {
                listener.findAvaliableKey(lastKey);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setNeedSensor(boolean need) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (need) {
            nextShake = 0;
            sensors.registerListener(SHAKE_LISTENER, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        } else {
            sensors.unregisterListener(SHAKE_LISTENER);
        }
    }

    /** Asks the user to switch Bluetooth on when the device has it and it is off. */
    public static void registerBluetooth(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            try {
                activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            } catch (SecurityException e) {
                // the app may not ask (no Bluetooth permission); the state is checked again on the next open
            } catch (ActivityNotFoundException e) {
                // no screen to switch Bluetooth on
            }
        }
    }

    public static void setMDActionListener(MDActionListener listener) {
        actionListener = listener;
    }

    public static void unregisterMiaodouAgent() {
        actionListener = null;
        setNeedSensor(false);
    }

    public static boolean checkBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void openDoor(Context caller, String accountCode, String lockName, String community, String lockId) {
        MDVirtualKey key = new MDVirtualKey();
        key.name = lockName;
        key.community = community;
        key.lockId = lockId;
        lastKey = key;
        openDoor(key);
    }

    public static void openDoor(final MDVirtualKey key) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                MDActionListener listener = actionListener;
                if (listener == null) {
                    return;
                }
                if (!checkBluetoothEnable()) {
                    listener.onError(0, ERROR_BLUETOOTH_OFF);
                } else if (key == null || TextUtils.isEmpty(key.lockId) || TextUtils.isEmpty(key.community)) {
                    listener.onError(0, ERROR_NO_DEVICE);
                } else {
                    listener.onComplete(RESULT_DOOR_OPENED, key);
                }
            }
        });
    }
}
