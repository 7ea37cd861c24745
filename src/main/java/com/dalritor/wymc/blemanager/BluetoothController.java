/*
 * Manages a single Bluetooth Low Energy link through a process-wide singleton. initBLE obtains the
 * adapter, and scanBleDevice runs a timed scan that passes devices whose name contains "BLEACC" to
 * the scan listener. connect then opens a GATT connection, and bleGattCallback drives the rest: on
 * connect it requests service discovery, findService picks the notify characteristic and enables
 * notifications, and incoming values and write results go to the data listener. The GATT handle
 * and characteristic are static fields shared by all of this, and writByte, and so OpenDoor,
 * SetMode and ClossDoor, only send while both are set.
 */
package com.dalritor.wymc.blemanager;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * @DESC: 系统蓝牙控制类 LOLLIPOP + 适配版本
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BluetoothController {

    /**
     * Created on the first getInstance call and then reused, since the constructor is private.
     */
    private static BluetoothController instance;
    private BluetoothAdapter bleAdapter;
    /**
     * Replaced on every getInstance call, so initBLE and connect use the context passed by the
     * most recent caller.
     */
    private static Context mContext;
    /**
     * True while no connection attempt is pending; connect sets it false, and only disConnGatt or
     * a disconnected state change set it back to true.
     */
    private boolean OPEN = true;
    /**
     * Passed to postDelayed, so the unit is milliseconds.
     */
    int SCAN_SECOND = 3000;//当前扫描是3秒
    /**
     * Stops a second scan from starting while one runs; cleared by the timed stop runnables, a
     * disable call and stopScanBLE.
     */
    boolean mScaning = false;
    /**
     * Carries only the scan stop runnables; the no-argument Handler binds to the looper of the
     * thread that creates the instance.
     */
    Handler mHandler = new Handler();
    private String deviceAddress;
    private String deviceName;

    private BluetoothController() {
    }

    /**
     * The context is stored even when the instance already exists, so each call can change which
     * context later calls use.
     */
    public static BluetoothController getInstance(Context c) {
        if (instance == null) {
            instance = new BluetoothController();
        }
        mContext = c;
        return instance;
    }

    /**
     * bleAdapter is assigned only here, so isBleOpen, scanning and connect all need this call
     * first; returns false when the hardware lacks BLE or there is no adapter.
     */
    public boolean initBLE() {
        //检查当前手机是否支持ble 蓝牙,如果不支持返回false
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        //操作蓝牙的适配器
        final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bleAdapter = bluetoothManager.getAdapter();
        Log.e("bleAdapter",""+bleAdapter);
        //检查设备上是否支持蓝牙
        if (bleAdapter == null) {
            Log.e("bleAdapter","");
            return false;
        }
        // enable() returns at once, so the adapter may still be off when this method returns true.
        if (!(isBleOpen())) {//未打开蓝牙
            bleAdapter.enable();
        }
        Log.e("bleAdapter","");
        return true;
    }

    //连接监听
    private LeConnectListener mConListener;

    /**
     * Each listener field holds one listener, and each setter replaces the previous one.
     */
    public void SetConnectListener(LeConnectListener mConnectListener) {
        mConListener = mConnectListener;
    }

    //数据回调监听
    private LeDataListener mDataListener;

    public void SetLeDataListener(LeDataListener mLeDataListener) {
        mDataListener = mLeDataListener;
    }

    //扫描回调监听
    private LeScanListener mScanListener;

    public void SetLeScanListener(LeScanListener mLeScanListener) {
        mScanListener = mLeScanListener;
    }

    /**
     * Fetched again on each scanBleDevice call on API 21 and above, and kept so the delayed stop
     * acts on the same scanner that started.
     */
    BluetoothLeScanner scanner;

    /**
     * With enable true, posts a stop SCAN_SECOND later and starts a scan unless one is running;
     * with false, stops at once. Example: two calls with true one second apart start one scan but
     * post two stops, so the scan ends at 3 s and onLeScanStop fires at 3 s and again at 4 s.
     */
    public void scanBleDevice(final boolean enable) {
        // Below API 21 the adapter's LeScanCallback API is used; from 21 on, BluetoothLeScanner
        // with ScanCallback.
        if (Build.VERSION.SDK_INT < 21) {//适配AndroidL版本之前的
            if (enable) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScaning = false;
                        bleAdapter.stopLeScan(bleScanCallback);
                        mScanListener.onLeScanStop();
                    }
                }, SCAN_SECOND);
                if (!mScaning) {
                    bleAdapter.startLeScan(bleScanCallback);
                    mScaning = true;
                }
            } else {
                mScaning = false;
                bleAdapter.stopLeScan(bleScanCallback);
            }
        } else {//AndroidL版本之后的

            scanner = bleAdapter.getBluetoothLeScanner();

            if (enable) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScaning = false;
                        scanner.stopScan(mScanCallback);
                        mScanListener.onLeScanStop();
                    }
                }, SCAN_SECOND);
                if (!mScaning) {
                    scanner.startScan(mScanCallback);
                    mScaning = true;
                }
            } else {
                mScaning = false;
                scanner.stopScan(mScanCallback);
            }
        }
        // Reached after both the start and the stop branches, so onLeScanStart is also reported
        // when scanning is turned off.
        mScanListener.onLeScanStart();
    }

    /**
     * API 21+ result path: drops results with no device, a null or empty name, or no scan
     * listener. String.contains is case-sensitive, so "BLEACC-01" is forwarded but "bleacc-01" is
     * not. Failures and batch results are ignored.
     */
    private ScanCallback mScanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {

            BluetoothDevice device = result.getDevice();

            if (device == null) {
                return;
            } else {
                Log.i("bleScanCallback---", "");
            }
            String name = device.getName();
            if (name == null) {
                return;
            }
            if (mScanListener == null || name.isEmpty()) {
                return;
            } else {
                Log.i("onLeScanDevices---", "");
            }
            if (name.contains("BLEACC")) {
                mScanListener.onLeScanDevices(device);
            }

        }

        @Override
        public void onScanFailed(int errorCode) {

        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
        }
    };

    /**
     * Pre-API-21 path applying the same name filter as mScanCallback.
     */
    BluetoothAdapter.LeScanCallback bleScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            Log.i("bleScanCallback---", "");
            String name = bluetoothDevice.getName();
            if (name == null) {
                return;
            }
            if (mScanListener == null || name.isEmpty()) {
                return;
            } else {
                Log.i("onLeScanDevices---", "");
            }
            if (name.contains("BLEACC")) {
                mScanListener.onLeScanDevices(bluetoothDevice);
            }
        }
    };

    /**
     * Stops through the adapter's stopLeScan with bleScanCallback, the callback used by the
     * pre-API-21 branch, then clears the flag and reports the stop.
     */
    public void stopScanBLE() {
        Log.i("onLeScanStop---", "");
        bleAdapter.stopLeScan(bleScanCallback);
        mScaning = false;
        mScanListener.onLeScanStop();
    }

    public boolean isBleOpen() {
        return bleAdapter.isEnabled();
    }

    /**
     * Acts only when the adapter is enabled and OPEN is true, so a second call before a disconnect
     * or timeout does nothing. When the adapter is off, it only requests enable, and the caller
     * must call again.
     */
    public void connect(EntityDevice device) {
        //初始化蓝牙后，看看蓝牙打开没有
        if (isBleOpen()) {
            if (OPEN) {
                OPEN = false;
                deviceAddress = device.getAddress();
                deviceName = device.getName();
                //通过拿到的mac地址创建连接
                BluetoothDevice mBlueDevice = bleAdapter.getRemoteDevice(device.getAddress());
                // Releases the previous GATT client before the static field is overwritten, so
                // that client is not left holding a connection.
                if (bleGatt != null) {
                    Log.e("connect---", "");
                    bleGatt.disconnect();
                    bleGatt.close();
                    bleGatt = null;
                }
                //建立Gatt连接
                bleGatt = mBlueDevice.connectGatt(mContext.getApplicationContext(), false, bleGattCallback);

                if (mConListener != null) {
                    Log.e("onConnecting---", "");
                    mConListener.onConnecting(bleGatt.getDevice());
                }
            }
        } else {
            if (bleAdapter != null) {
                bleAdapter.enable();
            }
        }
    }

    /**
     * Kept apart from mHandler so stopTime can cancel the connect timeout without touching scan
     * timers.
     */
    Handler mHandlers = new Handler();

    /**
     * Schedules disConnGatt 8000 ms later. removeCallbacks in stopTime clears every pending post
     * of the runnable, so repeated calls are all cancelled together.
     */
    public void startTime() {
        if (mHandlers != null) {
            mHandlers.postDelayed(mConnTimeOutRunnable, 8000);
        }
    }

    public void stopTime() {
        Log.e("mConnTimeOutRunnable---", "内部计时器停止");
        if (mHandlers != null) {
            mHandlers.removeCallbacks(mConnTimeOutRunnable);
        }
    }

    private Runnable mConnTimeOutRunnable = new Runnable() {
        public void run() {
            Log.e("mConnTimeOutRunnable---", "");
            disConnGatt();
        }
    };

    /**
     * Does nothing without a GATT handle. Otherwise it resets OPEN and reports onErrorConnect
     * before teardown. Any exception in the block is swallowed, and the steps after it are
     * skipped.
     */
    public void disConnGatt() {
        if (bleGatt != null) {
            OPEN = true;
            try {
                Log.e("disConnGatt---", "");
                mConListener.onErrorConnect(bleGatt.getDevice());
                bleGatt.disconnect();
                bleGatt.close();
                // With both fields cleared, writByte and conStatus return false until a new
                // connection finds its characteristic.
                bleGattCharacteristic = null;
                bleGatt = null;

            } catch (Exception e) {

            }
        }
    }

    /**
     * The result only says whether writeCharacteristic accepted the write; actual delivery is
     * reported later through onMsgState.
     */
    public boolean OpenDoor(String px) {
        boolean result = writByte(DataUtil.OpenDoor(px));

        Log.e("OpenDoor---", "" + result);
        if (result) {
            mDataListener.onOpenState(true);
            return true;
        } else {
            mDataListener.onOpenState(false);
            return false;
        }
    }

    //锁头模式状态
    public void SetMode(int mode) {
        // SetMode and ClossDoor discard the write result.
        writByte(DataUtil.setMode(mode));
    }

    public void ClossDoor(String px) {
        writByte(DataUtil.ClossDoor(px));
    }

    /**
     * True only when the adapter is on and both the GATT handle and the characteristic are set; if
     * the adapter is off, it requests enable and reports false.
     */
    public boolean conStatus() {
        if (bleAdapter == null) {
            return false;
        } else {
            if (!(isBleOpen())) {
                bleAdapter.enable();
                return false;
            }
        }
        if (bleGattCharacteristic == null) {
            return false;
        }
        if (bleGatt == null) {
            return false;
        }
        return true;
    }

    public boolean writByte(byte[] revData) {
        //如果写的特征值没有发现，不在继续执行
        if (bleGattCharacteristic == null) {
            return false;
        }
        if (bleGatt == null) {
            return false;
        }
        // The value is stored on the shared characteristic, so each call overwrites what the
        // previous call set.
        bleGattCharacteristic.setValue(revData);
        return bleGatt.writeCharacteristic(bleGattCharacteristic);
    }


    /**
     * Stops at the first service matching either service UUID, even when none of its
     * characteristics match. If nothing matches, bleGattCharacteristic keeps whatever value it
     * had.
     */
    public void findService(List<BluetoothGattService> BluetoothGattServices) {
        //遍历所有的
        for (BluetoothGattService gattService : BluetoothGattServices) {
//获取的uuid和特征uuid 双重比较确保准确性
            if (gattService.getUuid().toString().equalsIgnoreCase(ConstantUtils.UUID_SERVER)
                    || gattService.getUuid().toString().equalsIgnoreCase(ConstantUtils.UUID_SERVER1)) {
//循环获取所有的特征值
                List<BluetoothGattCharacteristic> gattCharacteristics =
                        gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
//双层校验
                    if (gattCharacteristic.getUuid().toString().equalsIgnoreCase(ConstantUtils.UUID_NOTIFY)
                            || gattCharacteristic.getUuid().toString().equalsIgnoreCase(ConstantUtils.UUID_NOTIFY1)) {
                        bleGattCharacteristic = gattCharacteristic;
                        break;
                    }
                }
                break;
            }
        }
        setCharacteristicNotification(bleGattCharacteristic, true);
    }

    /**
     * 设置指定characteristic的通知功能。
     *
     * @param characteristic
     * @param enabled
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic
                                                      characteristic, boolean enabled) {
        if (bleAdapter == null || bleGatt == null || characteristic == null) {
            return;
        }
        if (!characteristic.getUuid().toString().equalsIgnoreCase(ConstantUtils.UUID_NOTIFY)) {
            bleGatt.setCharacteristicNotification(bleGattCharacteristic, enabled);
        } else {
            if (bleAdapter == null || bleGatt == null) {
                return;
            }
            // Property bits decide the descriptor value: 0x10 (PROPERTY_NOTIFY) takes only the
            // notify branch, 0x20 (PROPERTY_INDICATE) only the indicate branch, and 0x30 both,
            // writing the indication value last.
            final int charaProp = bleGattCharacteristic.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY)
                    != 0) {
                bleGatt.setCharacteristicNotification(bleGattCharacteristic,
                        true);

                BluetoothGattDescriptor descriptor = bleGattCharacteristic
                        .getDescriptor(UUID.fromString(ConstantUtils.UUID_NOTIFY1));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bleGatt.writeDescriptor(descriptor);
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE)
                    != 0) {
                bleGatt.setCharacteristicNotification(bleGattCharacteristic,
                        true);
                BluetoothGattDescriptor descriptor = bleGattCharacteristic
                        .getDescriptor(UUID.fromString(ConstantUtils.UUID_NOTIFY1));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                bleGatt.writeDescriptor(descriptor);
                // Returning here skips onServiceConnect for indicating characteristics.
                return;
            }
        }
        // Reports true for the UUID_NOTIFY characteristic and false for any other.
        if (characteristic.getUuid().toString().equalsIgnoreCase(ConstantUtils.UUID_NOTIFY)) {
            mConListener.onServiceConnect(bleGatt.getDevice(), true);
        } else {
            mConListener.onServiceConnect(bleGatt.getDevice(), false);
        }
    }

    /**
     * Set by connect and findService and cleared on disconnect; shared by all callers through the
     * singleton.
     */
    static BluetoothGatt bleGatt;
    static BluetoothGattCharacteristic bleGattCharacteristic;
    /**
     * BluetoothGattCallback methods run on a Bluetooth binder thread, so listeners called from
     * here run off the main thread.
     */
    public BluetoothGattCallback bleGattCallback = new BluetoothGattCallback() {
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The discovery status is not checked before searching the services.
            findService(gatt.getServices());
            Log.e("onServiceConnect---", "连接成功，可以发送");

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] revC = characteristic.getValue();
            // The raw bytes are turned into a hex string, and that string is what the data
            // listener receives.
            String revData = ConvertUtils.bytesToHexString(revC);
            Log.e("onBackMsg---", "" + revC + "<<<>>>>" + revData);
            //若想获得基础数据服务
            if (characteristic.getUuid().toString().equalsIgnoreCase(ConstantUtils.UUID_NOTIFY)) {
                Log.e("onBackMsg---", "" + revC + "<<<>>>>" + revData);
                if (mDataListener != null) {
                    mDataListener.onBackMsg(revData, 1, gatt.getDevice());
                }
                //若想获得别的服务
            } else if (characteristic.getUuid().toString().equalsIgnoreCase(ConstantUtils.UUID_NOTIFY)) {
                Log.e("onBackMsg---", "" + revC + "<<<>>>>" + revData);
                String revHexStr = revData.substring(2, revData.length() - 4);
                byte ekey = (byte) (revC[revC.length - 2] & 0xFF);//获取接收包密钥
                byte[] decoder = EncodeUtils.Decode(DataUtil.hexStringToBytes(revHexStr), DataUtil.hexStringToBytes(revHexStr).length, ekey);
                Log.e("onBackMsg---", "" + DataUtil.bytesToHexString(decoder));
                if (mDataListener != null) {
                    mDataListener.onBackMsg(DataUtil.bytesToHexString(decoder), 2, gatt.getDevice());
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic
                                                  characteristic,
                                          int status) {
            // Only GATT_SUCCESS counts as sent; any other status reports false.
            boolean state = false;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                state = true;//发送成功
            } else {
                state = false;//发送失败
            }
            Log.e("onMsgState---", "发送状态》》" + state);
            if (mDataListener != null) {
                mDataListener.onMsgState(state);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int
                status, int newState) {
            // The status argument is ignored; only the new state picks the branch. A connected
            // state leads through discoverServices to onServicesDiscovered and findService.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.e("onConnecte---", "");
                mConListener.onConnecte(gatt.getDevice());
                //连接到gatt，回调service发现的方法
                gatt.discoverServices();
            }
            //连接断开时，清空gatt对象
            else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.e("onErrorConnect---", "");
                OPEN = true;
                mConListener.onErrorConnect(gatt.getDevice());
                // The static fields are cleared before close, so writByte fails at once after the
                // link drops.
                bleGatt = null;
                bleGattCharacteristic = null;
                try {
                    gatt.disconnect();
                    gatt.close();
                } catch (Exception e) {

                }
            } else {
                // Connecting and disconnecting states close this handle but leave OPEN and the
                // static fields untouched.
                try {
                    gatt.disconnect();
                    gatt.close();
                } catch (Exception e) {

                }
            }
        }

        @Override
        //回调返回此设备连接的rssi的结果。
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

        }

        // Descriptor write results, including the enable written by setCharacteristicNotification,
        // are not checked.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }
    };

    /**
     * Cancels pending scan stops and the connect timeout without stopping an active scan or
     * closing the GATT link, so onLeScanStop will not fire for a scan still running.
     */
    public void StopBlue() {
        mHandlers.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }


}
