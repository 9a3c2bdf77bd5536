/*
 * Runs either classic Bluetooth discovery or a BLE scan, collects the devices found without
 * duplicates, and passes status, results and errors to registered listeners on the main thread.
 * startDeviceScan uses adapter discovery with a broadcast receiver that sets the classic scanning
 * flag and arms a custom timeout. startBLEScan uses BluetoothLeScanner, or the legacy
 * LeScanCallback, and arms a main-thread timeout message. Starting one kind stops the other, and
 * mScanType records which kind is current so only its status reaches listeners. A second receiver,
 * registered in the constructor, resets all state when the adapter turns off, and destroy
 * unregisters it.
 */
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothDiscovery;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CommonUtil;
import com.jieli.bluetooth.utils.ParseDataUtil;
import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BluetoothDiscovery implements IBluetoothDiscovery {
    private static final String TAG = "Bluetooth_Rcsp";
    /**
     * What codes for the handler's timeout messages. The BLE one is scheduled by startBLEScan and
     * the classic one only when the discovery-started broadcast arrives; each stops its scan kind
     * if it is still running when it fires.
     */
    private static final int MSG_DISCOVERY_BLE_TIMEOUT = 1011;
    private static final int MSG_DISCOVERY_EDR_TIMEOUT = 1022;

    private Context mContext;
    private BluetoothOption mBluetoothOption;
    /**
     * Set to 1 by startDeviceScan and to 0 by startBLEScan, with 0 as the default. It picks the
     * list that getDiscoveredBluetoothDevices returns and the status events that
     * notifyDiscoveryStatus forwards.
     */
    private int mScanType;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    /**
     * BLE results, de-duplicated by device equality; cleared on each BLE start or restart and when
     * the adapter turns off.
     */
    private final List<BluetoothDevice> mDiscoveredDevices = new ArrayList<>();
    /**
     * Classic discovery results; cleared when the discovery-started broadcast arrives, not when
     * startDeviceScan is called.
     */
    private final List<BluetoothDevice> mDiscoveredEdrDevices = new ArrayList<>();
    /**
     * Synchronized because listeners may be added or removed from any thread; dispatch iterates
     * over a copy.
     */
    private final List<OnBtDiscoveryListener> mOnBtDiscoveryListeners = Collections.synchronizedList(new ArrayList<OnBtDiscoveryListener>());
    private volatile boolean mIsBleScanning = false;
    /**
     * Classic discovery flag; it is set true only by the discovery-started broadcast, so it stays
     * false between a successful startDiscovery and that broadcast.
     */
    private volatile boolean mIsBreScanning = false;
    /**
     * Used only for classic discovery, because its timer is armed later by the receiver; BLE
     * passes its timeout straight to the handler.
     */
    private long mTimeout = 8000;//8 seconds
    private BluetoothReceiver mBluetoothReceiver;


    /**
     * The adapter is null on devices without Bluetooth. getBluetoothLeScanner may return null
     * while Bluetooth is off, and then startBLEScan falls back to the legacy startLeScan path. The
     * state receiver registered here stays registered until destroy.
     */
    public BluetoothDiscovery(Context context, BluetoothOption options, OnBtDiscoveryListener listener) {
        mContext = CommonUtil.checkNotNull(context);
        mBluetoothOption = options == null ? BluetoothOption.createDefaultOption() : options;
        addListener(listener);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mBluetoothAdapter != null) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        registerBtReceiver();
    }

    @Override
    protected void finalize() throws Throwable {
        // Calls destroy as a last resort so the receivers do not outlive this object if destroy
        // was never called.
        destroy();
        super.finalize();
    }

    @Override
    public void addListener(OnBtDiscoveryListener listener) {
        if (listener != null) mOnBtDiscoveryListeners.add(listener);
    }

    @Override
    public void removeListener(OnBtDiscoveryListener listener) {
        if (listener != null) mOnBtDiscoveryListeners.remove(listener);
    }

    @Override
    public void setBluetoothOption(BluetoothOption option) {
        if (option == null) {
            option = BluetoothOption.createDefaultOption();
        }
        mBluetoothOption = option;
    }

    @Override
    public ArrayList<BluetoothDevice> getDiscoveredBluetoothDevices() {
        // Returns a copy of the list for the last started scan kind, so callers cannot change the
        // internal lists.
        return mScanType == 1 ? new ArrayList<>(mDiscoveredEdrDevices) : new ArrayList<>(mDiscoveredDevices);
    }

    @Override
    public boolean isBleScanning() {
        return mIsBleScanning;
    }

    @Override
    public boolean isDeviceScanning() {
        return mIsBreScanning;
    }

    @Override
    public boolean isScanning() {
        return mIsBreScanning || mIsBleScanning;
    }

    @Override
    public int startDeviceScan(long timeout) {
        // Set before the checks so that even failure notifications go out on the classic channel;
        // notifyDiscoveryStatus(false, ...) is forwarded only when mScanType is 1.
        mScanType = 1;
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter == null) {
            JL_Log.e(TAG, "this device is not supported bluetooth.");
            // Return codes used in this class: 4098 when there is no adapter, 4099 when Bluetooth
            // is disabled, 4116 when the platform rejects a start or cancel, and 4117 when BLE
            // lacks location permission; 0 is success.
            return 4098;
        }
        if (!BluetoothUtil.isBluetoothEnable()) {
            // notifyDiscoveryStatus(false, false) also clears the classic scanning flag.
            notifyDiscoveryStatus(false, false);
            return 4099;
        }
        if (mIsBleScanning) {
            JL_Log.w(TAG, "-startDeviceScan- stopBLEScan: ");
            stopBLEScan();
        }
        // A non-positive timeout means 8000 ms. For example, startDeviceScan(0) cancels after 8 s
        // and startDeviceScan(15000) after 15 s, counted from the discovery-started broadcast.
        if (timeout <= 0) {
            mTimeout = 8000;
        } else {
            mTimeout = timeout;
        }
        // A running discovery is cancelled and the calling thread sleeps 500 ms before restarting.
        // The finished broadcast of the cancelled run is then ignored by the isDiscovering check
        // in the receiver.
        if (mBluetoothAdapter.isDiscovering()) {
            stopDeviceScan();
            SystemClock.sleep(500);
        }
        // The receiver is registered before startDiscovery so the started broadcast cannot be
        // missed; it is unregistered when discovery finishes or the adapter turns off.
        registerReceiver();
        boolean bRet = mBluetoothAdapter.startDiscovery();
        JL_Log.i(TAG, "-startDiscovery- >>>>>> bRet : " + bRet);
        if (!bRet) {
            notifyDiscoveryStatus(false, false);
            return 4116;
        }
        return 0;
    }

    @Override
    public int stopDeviceScan() {
        if (mBluetoothAdapter == null) {
            JL_Log.e(TAG, "stopDeviceScan :: this device is not supported bluetooth.");
            return 4098;
        }
        // Returns 0 without cancelling when no classic scan is known to be running, including one
        // started elsewhere.
        if (!mIsBreScanning) return 0;
        // With the adapter off, only the flag and the receiver are cleared, and listeners get no
        // stop event.
        if (!mBluetoothAdapter.isEnabled()) {
            mIsBreScanning = false;
            unregisterReceiver();
            return 0;
        }
        JL_Log.i(TAG, "-cancelDiscovery- >>>>>> ");
        // A successful cancel removes only the timeout. The flag reset, the stop notification and
        // the receiver removal happen when the finished broadcast arrives.
        if (mBluetoothAdapter.cancelDiscovery()) {
            mHandler.removeMessages(MSG_DISCOVERY_EDR_TIMEOUT);
            return 0;
        } else {
            return 4116;
        }
    }

    @Override
    public int startBLEScan(long timeout) {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter == null) {
            JL_Log.e(TAG, "startBLEScan :: this device is not supported bluetooth.");
            return 4098;
        }
        // Set after the adapter check, so with no adapter the previous scan type is kept.
        mScanType = 0;
        if (!BluetoothUtil.isBluetoothEnable()) {
            notifyDiscoveryStatus(true, false);
            return 4099;
        }
        if (timeout <= 0) {
            timeout = 8000;
        }
        // A call during an active BLE scan restarts the window without restarting the scanner. It
        // flushes pending results, clears the list so every device is reported again, resets the
        // timer and announces start again.
        if (mIsBleScanning) {
            JL_Log.i(TAG, "scanning ble .....");
            if (mBluetoothLeScanner != null) {
                mBluetoothLeScanner.flushPendingScanResults(mScanCallback);
            }
            //刷新计时器
            mDiscoveredDevices.clear();
            mHandler.removeMessages(MSG_DISCOVERY_BLE_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MSG_DISCOVERY_BLE_TIMEOUT, timeout);
            notifyDiscoveryStatus(true, true);
        } else {
            //先停止扫描EDR,然后扫描BLE
            if (mIsBreScanning) {
                stopDeviceScan();
            }
            // The timer, the flag and the start announcement come before the permission check.
            // Without permission they are undone with a stop event and 4117, and the timer that
            // still fires later finds the flag false and does nothing.
            mHandler.removeMessages(MSG_DISCOVERY_BLE_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MSG_DISCOVERY_BLE_TIMEOUT, timeout);
            mIsBleScanning = true;
            notifyDiscoveryStatus(true, true);
            if (!CommonUtil.isHasLocationPermission(mContext)) {
                mIsBleScanning = false;
                notifyDiscoveryStatus(true, false);
                return 4117;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mBluetoothLeScanner != null) {
                ScanSettings scanSettings = null;
                // A mode of -1 or above builds ScanSettings with that mode, where -1 is
                // SCAN_MODE_OPPORTUNISTIC and 2 is SCAN_MODE_LOW_LATENCY. Lower values use the
                // scanner's default settings.
                if (mBluetoothOption.getBleScanMode() >= -1) {
                    scanSettings = new ScanSettings.Builder()
                            .setScanMode(mBluetoothOption.getBleScanMode())
                            .build();
                }
                if (scanSettings == null) {
                    mBluetoothLeScanner.startScan(mScanCallback);
                } else {
                    // With no filters, every advertisement reaches the callback and all filtering
                    // happens in filterDevice.
                    mBluetoothLeScanner.startScan(null, scanSettings, mScanCallback);
                }
                JL_Log.i(TAG, "-startBLEScan- >>>>>> startScan :>> ");
            } else {
                // The legacy API reports failure through its return value, while the newer scanner
                // reports it later through onScanFailed, which goes to onError.
                boolean bRet = mBluetoothAdapter.startLeScan(leScanCallback);
                JL_Log.i(TAG, "-startBLEScan- >>>>>> bRet : " + bRet);
                if (!bRet) {
                    notifyDiscoveryStatus(true, false);
                    return 4116;
                }
            }
            mDiscoveredDevices.clear();
        }
        return 0;
    }

    @Override
    public int stopBLEScan() {
        if (mBluetoothAdapter == null) {
            JL_Log.e(TAG, "stopBLEScan :: this device is not supported bluetooth.");
            return 4098;
        }
        // Nothing is sent when no BLE scan is running. Otherwise the scanner is stopped quietly
        // and then a stop event is sent, which also clears the flag.
        if (!mIsBleScanning) return 0;
        stopBleScanNoCallback();
        notifyDiscoveryStatus(true, false);
        return 0;
    }

    @Override
    public void destroy() {
        // Listeners are cleared first, so the stop calls below post callbacks that reach no one.
        mOnBtDiscoveryListeners.clear();
        mHandler.removeCallbacksAndMessages(null);
        stopDeviceScan();
        stopBLEScan();
        // Both receivers are dropped; the state receiver is registered only in the constructor, so
        // a destroyed instance no longer reacts to the adapter turning off.
        unregisterReceiver();
        unregisterBtReceiver();
    }

    private void registerBtReceiver() {
        // The null check keeps the receiver from being registered twice.
        if (mBluetoothReceiver == null) {
            mBluetoothReceiver = new BluetoothReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(mBluetoothReceiver, intentFilter);
        }
    }

    private void unregisterBtReceiver() {
        if (mBluetoothReceiver != null) {
            mContext.unregisterReceiver(mBluetoothReceiver);
            mBluetoothReceiver = null;
        }
    }

    private BluetoothDiscoveryReceiver mBluetoothDiscoveryReceiver;

    private void registerReceiver() {
        // The null check lets startDeviceScan call this on every start without registering twice.
        if (mBluetoothDiscoveryReceiver == null) {
            mBluetoothDiscoveryReceiver = new BluetoothDiscoveryReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            mContext.registerReceiver(mBluetoothDiscoveryReceiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        if (mBluetoothDiscoveryReceiver != null) {
            mContext.unregisterReceiver(mBluetoothDiscoveryReceiver);
            mBluetoothDiscoveryReceiver = null;
        }
    }

    private void onDiscoveryStatus(final boolean bBle, final boolean isStart) {
        // Each dispatch helper posts to the main-looper handler and iterates over a snapshot, so a
        // listener may add or remove itself during its callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<OnBtDiscoveryListener> listeners = new ArrayList<>(mOnBtDiscoveryListeners);
                for (OnBtDiscoveryListener listener : listeners) {
                    listener.onDiscoveryStatusChange(bBle, isStart);
                }
            }
        });
    }

    private void onDiscovery(final BluetoothDevice device, final BleScanMessage bleScanMessage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<OnBtDiscoveryListener> listeners = new ArrayList<>(mOnBtDiscoveryListeners);
                for (OnBtDiscoveryListener listener : listeners) {
                    listener.onDiscoveryDevice(device, bleScanMessage);
                }
            }
        });
    }

    private void onShowDialog(final BluetoothDevice device, final BleScanMessage bleScanMessage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<OnBtDiscoveryListener> listeners = new ArrayList<>(mOnBtDiscoveryListeners);
                for (OnBtDiscoveryListener listener : listeners) {
                    listener.onShowProductDialog(device, bleScanMessage);
                }
            }
        });
    }

    private void onError(final BaseError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<OnBtDiscoveryListener> listeners = new ArrayList<>(mOnBtDiscoveryListeners);
                for (OnBtDiscoveryListener listener : listeners) {
                    listener.onDiscoveryError(error);
                }
            }
        });
    }


    /**
     * Listeners only hear about the scan type that is current. A stop event for the other type is
     * not forwarded; a stop event clears only its own type's scanning flag.
     */
    private void notifyDiscoveryStatus(boolean bBle, boolean isStart) {
        JL_Log.i(TAG, "-notifyDiscoveryStatus- bBle : " + bBle + " ,bStart : " + isStart);
        if (mScanType == 0 && bBle) {
            onDiscoveryStatus(true, isStart);
        } else if (mScanType == 1 && !bBle) {
            onDiscoveryStatus(false, isStart);
        }
        // Example: with mScanType 1, a BLE timeout sends no event to listeners but still clears
        // mIsBleScanning.
        if (!isStart) {
            if (bBle) mIsBleScanning = false;
            else mIsBreScanning = false;
        }
    }


    /**
     * The legacy callback gives no connectable flag, so every result is treated as connectable.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            filterDevice(device, rssi, scanRecord, true);
        }
    };

    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results are not processed, and startBLEScan sets no report delay.
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (result != null && result.getScanRecord() != null) {
                BluetoothDevice device = result.getDevice();
                // isConnectable exists only from API 26, so older platforms treat every result as
                // connectable.
                boolean canConnect = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || result.isConnectable();
                filterDevice(device, result.getRssi(), result.getScanRecord().getBytes(), canConnect);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Scan failures reach listeners as an error in category 5, carrying the scanner's own
            // error code.
            onError(new BaseError(5, errorCode, "scan ble error."));
        }
    };

    /**
     * Stops the scanner and clears the flag without notifying anyone. The scanner is not called
     * when Bluetooth is already off, but the timeout is removed in every case.
     */
    private void stopBleScanNoCallback() {
        if (mIsBleScanning) {
            JL_Log.i(TAG, "-stopBLEScan- >>>>>> ");
            mIsBleScanning = false;
            if (!BluetoothUtil.isBluetoothEnable()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mBluetoothLeScanner != null) {
                // Exceptions from stopping, such as those thrown when the adapter is turning off,
                // are caught and printed rather than thrown to the caller.
                try {
                    mBluetoothLeScanner.stopScan(mScanCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (mBluetoothAdapter != null) {
                    try {
                        mBluetoothAdapter.stopLeScan(leScanCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mHandler.removeMessages(MSG_DISCOVERY_BLE_TIMEOUT);
    }

    /**
     * Drops devices without a name and results that arrive while Bluetooth is off. Strategy 0
     * reports every named device with its raw record. Any other strategy lets ParseDataUtil
     * decide, and a null result rejects the device.
     */
    private void filterDevice(BluetoothDevice device, int rssi, byte[] scanRecord, boolean connectable) {
        if (device == null) return;
        if (mBluetoothOption.getBleScanStrategy() == 0) {
            if (BluetoothUtil.isBluetoothEnable()
                    && !TextUtils.isEmpty(device.getName())
                    && !mDiscoveredDevices.contains(device)) {
                mDiscoveredDevices.add(device);
                onDiscovery(device, new BleScanMessage()
                        .setRawData(scanRecord)
                        .setRssi(rssi)
                        .setEnableConnect(connectable));
            }
        } else {
            BleScanMessage bleScanMessage = ParseDataUtil.isFilterBleDevice(mBluetoothOption, scanRecord);
            if (bleScanMessage != null && !TextUtils.isEmpty(device.getName()) && BluetoothUtil.isBluetoothEnable()) {
                if (bleScanMessage.isEnableConnect() && !connectable) {// 如果广播数据包上描述的可以连接，但实际上却不能连接，则不能标记能连接。
                    bleScanMessage.setEnableConnect(false);
                }
                bleScanMessage.setRawData(scanRecord).setRssi(rssi);
                // The dialog event fires on every matching advertisement, repeats included, while
                // the discovery event fires once per device in each scan window.
                if (bleScanMessage.isShowDialog()) {
                    onShowDialog(device, bleScanMessage);
                }
                if (!mDiscoveredDevices.contains(device)) {
                    mDiscoveredDevices.add(device);
                    onDiscovery(device, bleScanMessage);
                }
            }
        }
    }

    /**
     * Bound to the main looper, so timeouts and listener callbacks run on the main thread whatever
     * thread started the scan.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISCOVERY_BLE_TIMEOUT: {
                    if (mIsBleScanning) {
                        JL_Log.w(TAG, "-MSG_DISCOVERY_BLE_TIMEOUT- stopBLEScan: ");
                        stopBLEScan();
                    }
                }
                break;
                case MSG_DISCOVERY_EDR_TIMEOUT: {
                    if (mIsBreScanning) {
                        JL_Log.w(TAG, "-MSG_DISCOVERY_EDR_TIMEOUT- stopDeviceScan: ");
                        stopDeviceScan();
                        // The flag is cleared at once. The finished broadcast that follows the
                        // cancel still sends the stop event, because notifyDiscoveryStatus
                        // forwards it whatever the flag is.
                        mIsBreScanning = false;
                    }
                }
                break;
            }
            return false;
        }
    });


    /**
     * Registered from startDeviceScan until discovery finishes or the adapter turns off; it drives
     * the classic flag, the timer and the results.
     */
    private class BluetoothDiscoveryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: {
                    // The adapter discovering again means this is the end of the discovery that a
                    // restart cancelled; the new one keeps its receiver and timeout.
                    if (mBluetoothAdapter.isDiscovering()) break;
                    mIsBreScanning = false;
                    notifyDiscoveryStatus(false, false);
                    mHandler.removeMessages(MSG_DISCOVERY_EDR_TIMEOUT);
                    unregisterReceiver();
                }
                break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED: {
                    // The flag is set and the list cleared only here. The timer uses mTimeout, so
                    // with 8000 the discovery is cancelled 8 s after it starts unless it finishes
                    // first.
                    mIsBreScanning = true;
                    mDiscoveredEdrDevices.clear();
                    notifyDiscoveryStatus(false, true);
                    //添加自定义超时定时器
                    mHandler.removeMessages(MSG_DISCOVERY_EDR_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(MSG_DISCOVERY_EDR_TIMEOUT, mTimeout);
                }
                break;
                case BluetoothDevice.ACTION_FOUND: {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // The RSSI defaults to -1 when the broadcast carries none.
                    short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) -1);
                    // LE-only devices are skipped, while classic, dual-mode and unknown types
                    // pass.
                    if (device != null && !TextUtils.isEmpty(device.getName())
                            && device.getType() != BluetoothDevice.DEVICE_TYPE_LE
                            && BluetoothUtil.isBluetoothEnable()) {
                        if (mBluetoothOption.getBleScanStrategy() == 0) {
                            if (!mDiscoveredEdrDevices.contains(device)) {
                                mDiscoveredEdrDevices.add(device);
                                onDiscovery(device, new BleScanMessage()
                                        .setEnableConnect(true)
                                        .setRssi(rssi));
                            }
                        } else {
                            // Under a filtering strategy, an empty filter accepts every name, and
                            // otherwise the name must start with it. For example, the filter "JL"
                            // accepts "JL_Headset" but not "Headset".
                            if (TextUtils.isEmpty(mBluetoothOption.getScanFilterData())
                                    || device.getName().startsWith(mBluetoothOption.getScanFilterData())) {
                                if (!mDiscoveredEdrDevices.contains(device)) {
                                    mDiscoveredEdrDevices.add(device);
                                    onDiscovery(device, new BleScanMessage()
                                            .setEnableConnect(true)
                                            .setRssi(rssi));
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) return;
            int bt_state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (bt_state) {
                case BluetoothAdapter.STATE_OFF: {
                    // Turning the adapter off removes every pending timeout and every listener
                    // notification not yet delivered. It clears both flags and both lists and
                    // drops the discovery receiver, and listeners get no stop event.
                    mHandler.removeCallbacksAndMessages(null);
                    mIsBleScanning = false;
                    mIsBreScanning = false;
                    mDiscoveredDevices.clear();
                    mDiscoveredEdrDevices.clear();
                    unregisterReceiver();
                }
                break;
            }
        }
    }
}
