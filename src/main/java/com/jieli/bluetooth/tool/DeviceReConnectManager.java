/*
 * Reconnects a device from the stored Bluetooth history: it picks a target, makes repeated connect
 * or scan attempts, and gives up once a time limit runs out. A java.util.Timer runs ReConnectTask
 * at once and then every 10 s, and each tick picks the target through getReconnectDevice before it
 * connects over SPP or BLE or starts an 8 s scan. The time limit is a delayed message on a
 * main-looper Handler; isDeviceReconnecting reports whether that message is queued, and when it
 * fires the whole task stops. The Bluetooth callback links these parts: a matching discovered
 * device pauses the timer for a direct connect, a disconnect resumes with the time left, and a
 * connection ends the task and reports the result to listeners registered through
 * reconnectHistoryRecord.
 */
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.interfaces.OnReconnectHistoryRecordListener;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CommonUtil;
import com.jieli.jl_lib_set.JL_Log;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 设备回连管理
 */
public class DeviceReConnectManager {
    private final static String TAG = DeviceReConnectManager.class.getSimpleName();
    /**
     * Code of the single timeout message; whether this message is queued is the only thing that
     * marks a task as running.
     */
    private final static int MSG_RECONNECT_HISTORY_DEVICE_TIMEOUT = 0x5321;
    /**
     * Period between ticks, in milliseconds; the first tick has no delay.
     */
    private static final int TASK_INTERVAL_TIME = 10000;    //10s
    private static final long RECONNECT_TIMEOUT_MIN = 3000;  //3s
    /**
     * Default limit, in milliseconds, used by the no-argument startReconnectTask, which
     * checkNeedReconnect calls.
     */
    private static final long FAST_CONNECT_TIMEOUT = 36000L;  // 36s
    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built manager to
     * another thread.
     */
    private volatile static DeviceReConnectManager instance;
    private final IBluetoothOperation mIBluetoothOperation;
    private final DeviceAddrManager mDeviceAddrManager;
    /**
     * Current target. Readers go through getHistoryDevice, which hands out a clone, and writers go
     * through setReconnectDevice.
     */
    private final AtomicReference<HistoryBluetoothDevice> mReconnectDevice = new AtomicReference<>();
    /**
     * Devices requested through reconnectHistoryRecord; they leave the list when they connect,
     * when their timeout fires or when the task stops.
     */
    private final List<HistoryBluetoothDevice> mReconnectRecordList = new CopyOnWriteArrayList<>();
    /**
     * One listener per device address. The notify methods remove a listener before they call it,
     * so each registration gets at most one result.
     */
    private final Map<String, OnReconnectHistoryRecordListener> mOnReconnectHistoryRecordListenerMap = new ConcurrentHashMap<>();
    /**
     * Timing state in milliseconds: the current limit, when it started and the remainder saved by
     * a pause. stopReconnectTask sets all three to zero.
     */
    private long reconnectTimeout = 0;
    private long beginTaskTime = 0;
    private long leftTimeoutTime = 0;
    /**
     * A cancelled java.util.Timer cannot schedule again, so startTimer creates a new timer and
     * task each time.
     */
    private Timer mTimer;
    private ReConnectTask mReConnectTask;

    /**
     * The operation is used only when the manager is first created; later calls ignore it and
     * return the same manager until release clears the field.
     */
    public static DeviceReConnectManager getInstance(IBluetoothOperation operation) {
        if (instance == null) {
            synchronized (DeviceReConnectManager.class) {
                if (instance == null) {
                    instance = new DeviceReConnectManager(operation);
                }
            }
        }
        return instance;
    }

    private DeviceReConnectManager(IBluetoothOperation operation) {
        mIBluetoothOperation = CommonUtil.checkNotNull(operation);
        // Registering here means adapter, discovery and connection events reach the manager as
        // soon as it exists.
        mIBluetoothOperation.registerBluetoothCallback(mIBluetoothCallback);
        mDeviceAddrManager = DeviceAddrManager.getInstance();
    }

    /**
     * Calls release when the object is collected, which also unregisters the callback.
     */
    @Override
    protected void finalize() throws Throwable {
        JL_Log.w(TAG, "-finalize- ");
        release();
        super.finalize();
    }

    /**
     * Clears the singleton while it is this manager, so the next getInstance call builds a new
     * manager and registers its callback again; a finalized old manager leaves a new one in place.
     */
    public void release() {
        mIBluetoothOperation.unregisterBluetoothCallback(mIBluetoothCallback);
        stopReconnectTask();
        mReconnectRecordList.clear();
        mOnReconnectHistoryRecordListenerMap.clear();
        // Removing every message and posted runnable drops both the pending timeout and any queued
        // listener callbacks.
        mHandler.removeCallbacksAndMessages(null);
        if (instance == this) instance = null;
    }

    public boolean isDeviceReconnecting() {
        // A pause stops only the timer and leaves this message queued, so a paused task still
        // counts as reconnecting.
        return mHandler.hasMessages(MSG_RECONNECT_HISTORY_DEVICE_TIMEOUT);
    }

    public void startReconnectTask() {
        startReconnectTask(null, FAST_CONNECT_TIMEOUT);
    }

    /**
     * Each call replaces both the timer and the pending timeout, so calls never stack, and the
     * full timeout counts again from now.
     */
    public void startReconnectTask(HistoryBluetoothDevice device, long timeout) {
        JL_Log.i(TAG, "-startReconnectTask- start reconnect task.");
        reconnectTimeout = timeout;
        beginTaskTime = CommonUtil.getCurrentTime();
        leftTimeoutTime = 0;
        startTimer();
        // Removing first keeps at most one timeout message queued.
        mHandler.removeMessages(MSG_RECONNECT_HISTORY_DEVICE_TIMEOUT);
        if (null == device) {
            mHandler.sendEmptyMessageDelayed(MSG_RECONNECT_HISTORY_DEVICE_TIMEOUT, reconnectTimeout);
        } else {
            // The attached device lets the handler report a timeout failure for that device; a
            // timeout without a device only stops the task.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RECONNECT_HISTORY_DEVICE_TIMEOUT, device), reconnectTimeout);
        }
    }

    public void stopReconnectTask() {
        JL_Log.i(TAG, "-stopReconnectTask- >>>>>>>>>>");
        stopTimer();
        // The clone is used only to remove the finished target from the record list before the
        // target is cleared.
        HistoryBluetoothDevice historyDevice = getHistoryDevice();
        if (null != historyDevice) {
            mReconnectRecordList.remove(historyDevice);
        }
        setReconnectDevice(null);
        mHandler.removeMessages(MSG_RECONNECT_HISTORY_DEVICE_TIMEOUT);
        reconnectTimeout = 0;
        beginTaskTime = 0;
        leftTimeoutTime = 0;
    }

    /**
     * Needs a history entry for the device. It then matches in this order: the same address as the
     * current target, an entry in the record list, or a history device that the operation does not
     * report as connected. For example, a known device that is not the target, not recorded and
     * not connected still matches.
     */
    public boolean checkIsReconnectDevice(BluetoothDevice device) {
        HistoryBluetoothDevice history = mDeviceAddrManager.findHistoryBluetoothDevice(device);
        JL_Log.w(TAG, String.format(Locale.getDefault(), "-checkIsReconnectDevice- device : %s \n, history : %s", BluetoothUtil.printBtDeviceInfo(device), history));
        boolean match = false;
        if (null != history) {
            HistoryBluetoothDevice historyDevice = getHistoryDevice();
            if (null != historyDevice) {
                match = mDeviceAddrManager.isMatchDevice(history.getAddress(), historyDevice.getAddress());
            }
            if (!match) {
                match = isReConnectDevice(device);
            }
            if (!match) {
                BluetoothDevice historyBtDevice = BluetoothUtil.getRemoteDevice(history.getAddress());
                if (null != historyBtDevice) {
                    match = !mIBluetoothOperation.isConnectedDevice(historyBtDevice);
                }
            }
        }
        return match;
    }

    /**
     * The listener is stored only when both arguments are non-null. With a timeout of zero or less
     * no timer or limit starts, so the device can only be reported through a connection event. If
     * the device is already connected nothing is recorded, but the listener stays in the map.
     */
    public void reconnectHistoryRecord(HistoryBluetoothDevice historyDevice, long timeout, OnReconnectHistoryRecordListener listener) {
        if (null != historyDevice && null != listener) {
            mOnReconnectHistoryRecordListenerMap.put(historyDevice.getAddress(), listener);
        }
        addReconnectDevice(historyDevice);
        if (timeout > 0) {
            startReconnectTask(historyDevice, timeout);
        }
    }

    /**
     * Calling stopTimer first always leaves mTimer null, so a new timer is always scheduled. The
     * first tick runs at once on the timer thread.
     */
    private synchronized void startTimer() {
        stopTimer();
        JL_Log.i(TAG, "-startTimer- >>>>>>>>>>>>>");
        if (null == mTimer) {
            mTimer = new Timer();
            mReConnectTask = new ReConnectTask();
            mTimer.schedule(mReConnectTask, 0, TASK_INTERVAL_TIME);
        }
    }

    /**
     * Synchronized with startTimer because both the main thread and the timer thread call these
     * methods. Stopping also ends any scan that a tick started.
     */
    private synchronized void stopTimer() {
        JL_Log.i(TAG, "-stopTimer- >>>>>>>>>>>>>");
        stopScan();
        if (null != mReConnectTask) {
            mReConnectTask.cancel();
            mReConnectTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Example: a 36000 ms limit starts at t=0 and is paused at t=10000. That leaves 26000, moves
     * the start to 10000 and sets the limit to 26000. If no task is running (start time 0), the
     * remainder stays 0.
     */
    private void pauseReconnectTask() {
        stopTimer();
        if (beginTaskTime > 0) {
            long currentTime = CommonUtil.getCurrentTime();
            leftTimeoutTime = (reconnectTimeout - (currentTime - beginTaskTime));
            // The start time is moved to now and the timeout to what is left, so a second pause
            // without a resume neither counts the same elapsed time twice nor restores it.
            beginTaskTime = currentTime;
            reconnectTimeout = leftTimeoutTime;
        }
        JL_Log.i(TAG, "-pauseReconnectTask- >>>>>>>>>>>>> leftTimeoutTime : " + leftTimeoutTime);
    }

    /**
     * Continuing the example, a resume starts a fresh 26000 ms limit with no device attached.
     * startReconnectTask sets the remainder to 0, so a second resume without a new pause stops the
     * task, and so does a remainder of 0 or less.
     */
    private void resumeReconnectTask() {
        JL_Log.i(TAG, "-resumeReconnectTask- >>>>>>>>>>>>> leftTimeoutTime : " + leftTimeoutTime);
        if (leftTimeoutTime > 0) {
            startReconnectTask(null, leftTimeoutTime);
        } else {
            stopReconnectTask();
        }
    }

    /**
     * Stops both BLE and classic scans whenever any scan is running.
     */
    private void stopScan() {
        if (mIBluetoothOperation.isScanning()) {
            JL_Log.w(TAG, "-stopScan- >>>>>>>>>>>>>>>>>> ");
            mIBluetoothOperation.stopBLEScan();
            mIBluetoothOperation.stopDeviceScan();
        }
    }

    /**
     * The comparison is by reference. If another thread changes the value between the read and
     * compareAndSet, the swap fails and the other value stays; the result is only logged.
     */
    private void setReconnectDevice(HistoryBluetoothDevice device) {
        HistoryBluetoothDevice oldValue = mReconnectDevice.get();
        if (oldValue != device) {
            boolean ret = mReconnectDevice.compareAndSet(oldValue, device);
            JL_Log.i(TAG, "setReconnectDevice :: ret =  " + ret);
        }
    }

    /**
     * Callers get a clone, so changes to the result never touch the stored target. Null stays
     * null.
     */
    private HistoryBluetoothDevice getHistoryDevice() {
        HistoryBluetoothDevice reconnectDevice = mReconnectDevice.get();
        if (null != reconnectDevice) {
            reconnectDevice = reconnectDevice.cloneObject();
        }
        return reconnectDevice;
    }

    /**
     * Searches only when there is no target, and only in multi-device mode or when the operation
     * has no connected device. The first match becomes the target; if nothing matches, the target
     * stays null.
     */
    private void getReconnectDevice() {
        HistoryBluetoothDevice device = getHistoryDevice();
        if (null == device) {
            if (mIBluetoothOperation.getBluetoothOption().isUseMultiDevice()
                    || null == mIBluetoothOperation.getConnectedDevice()) {
                // First pass: devices the system reports as connected that are in the history but
                // not connected through the operation.
                List<BluetoothDevice> deviceList = BluetoothUtil.getSystemConnectedBtDeviceList();
                if (null != deviceList) {
                    for (BluetoothDevice bluetoothDevice : deviceList) {
                        HistoryBluetoothDevice historyDevice = mDeviceAddrManager.findHistoryBluetoothDevice(bluetoothDevice);
                        if (null == historyDevice) continue;
                        BluetoothDevice historyBtDevice = BluetoothUtil.getRemoteDevice(historyDevice.getAddress());
                        if (null != historyBtDevice) {
                            if (!mIBluetoothOperation.isConnectedDevice(historyBtDevice)) {
                                setReconnectDevice(historyDevice);
                                break;
                            }
                        }
                    }
                }
                // Second pass runs only if the first found nothing. It takes any history device
                // that is not connected, but only while the operation's connected list is non-null
                // and empty.
                if (getHistoryDevice() == null) {
                    List<HistoryBluetoothDevice> list = mDeviceAddrManager.getHistoryBtDeviceList();
                    if (null != list) {
                        for (HistoryBluetoothDevice historyDevice : list) {
                            if (null == historyDevice) continue;
                            BluetoothDevice historyBtDevice = BluetoothUtil.getRemoteDevice(historyDevice.getAddress());
                            if (null != historyBtDevice) {
                                if (!mIBluetoothOperation.isConnectedDevice(historyBtDevice) && null != mIBluetoothOperation.getConnectedDeviceList() && mIBluetoothOperation.getConnectedDeviceList().size() == 0) {
                                    setReconnectDevice(historyDevice);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * In single-device mode a connected device means nothing needs reconnecting. Otherwise it
     * searches for a target and, if one is found, starts the default 36 s task.
     */
    private void checkNeedReconnect() {
        if (!mIBluetoothOperation.getBluetoothOption().isUseMultiDevice()
                && null != mIBluetoothOperation.getConnectedDevice()) {
            setReconnectDevice(null);
            return;
        }
        getReconnectDevice();
        if (null != getHistoryDevice()) {
            startReconnectTask();
        }
    }

    /**
     * Matches record addresses through isMatchDevice rather than plain equality. A null device
     * never matches.
     */
    private boolean isReConnectDevice(BluetoothDevice device) {
        if (null == device) return false;
        boolean ret = false;
        for (HistoryBluetoothDevice historyBluetoothDevice : mReconnectRecordList) {
            if (mDeviceAddrManager.isMatchDevice(historyBluetoothDevice.getAddress(), device.getAddress())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * A device is recorded only if it resolves to a remote device that is not yet connected. It
     * also replaces the current target.
     */
    private void addReconnectDevice(HistoryBluetoothDevice historyDevice) {
        if (null == historyDevice) {
            return;
        }
        BluetoothDevice historyBtDevice = BluetoothUtil.getRemoteDevice(historyDevice.getAddress());
        if (null != historyBtDevice && !mIBluetoothOperation.isConnectedDevice(historyBtDevice)) {
            setReconnectDevice(historyDevice);
            mReconnectRecordList.add(historyDevice);
        }
    }

    /**
     * Reports a result for the first matching record: success if the operation shows the device
     * connected, otherwise failure with code 4133. Returns true only if that record was removed.
     */
    private boolean removeReconnectRecord(BluetoothDevice device) {
        if (null == device) {
            return false;
        }
        HistoryBluetoothDevice item = null;
        for (HistoryBluetoothDevice historyBluetoothDevice : mReconnectRecordList) {
            if (mDeviceAddrManager.isMatchDevice(historyBluetoothDevice.getAddress(), device.getAddress())) {
                item = historyBluetoothDevice;
                break;
            }
        }
        boolean ret = false;
        if (null != item) {
            //回调回连结果
            if (mIBluetoothOperation.isConnectedDevice(device)) {
                notifyReconnectSuccess(item);
            } else {
                notifyReconnectFailed(item, new BaseError(4133, "connect device failed."));
            }
            // The record is removed at once, so the removal in the posted callback later finds
            // nothing to remove.
            ret = mReconnectRecordList.remove(item);
        }
        return ret;
    }

    /**
     * Posts to the main thread. The listener is taken out by address, and the record is removed
     * only when a listener was registered.
     */
    private void notifyReconnectSuccess(HistoryBluetoothDevice device) {
        if (null != device) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnReconnectHistoryRecordListener listener = mOnReconnectHistoryRecordListenerMap.remove(device.getAddress());
                    if (null != listener) {
                        listener.onSuccess(device);
                        mReconnectRecordList.remove(device);
                    }
                }
            });
        }
    }

    /**
     * Same flow as the success path, with the given error passed to onFailed.
     */
    private void notifyReconnectFailed(HistoryBluetoothDevice device, BaseError error) {
        if (null != device) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnReconnectHistoryRecordListener listener = mOnReconnectHistoryRecordListenerMap.remove(device.getAddress());
                    if (null != listener) {
                        listener.onFailed(device, error);
                        mReconnectRecordList.remove(device);
                    }
                }
            });
        }
    }

    private final BluetoothCallbackImpl mIBluetoothCallback = new BluetoothCallbackImpl() {
        @Override
        public void onAdapterStatus(boolean isBtEnable, boolean isBleEnable) {
            // Turning the adapter off ends the task outright; no pause is kept.
            if (!isBtEnable) {
                stopReconnectTask();
            }
        }

        @Override
        public void onDiscoveryStatus(boolean bleEnable, boolean edrEnable) {
        }

        @Override
        public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
            if (null == device) return;
            // A device counts as wanted if a task is running or if it is in the record list.
            boolean isDeviceReconnecting = isDeviceReconnecting();

            if (!isDeviceReconnecting) {
                isDeviceReconnecting = isReConnectDevice(device);
            }
            boolean match = checkIsReconnectDevice(device);
            JL_Log.d(TAG, String.format(Locale.getDefault(), "-onDiscovery-  isDeviceReconnecting : %s, isReConnectDevice : %s, device : %s",
                    isDeviceReconnecting, match, BluetoothUtil.printBtDeviceInfo(device)));
            if (isDeviceReconnecting && match) {
                // Pausing first keeps timer ticks from competing with this direct connect. A
                // non-zero result from connectBtDevice resumes with the time that is left.
                pauseReconnectTask();
                JL_Log.w(TAG, "-onDiscovery- connectBtDevice >>>>>>>>>>>>>>> ");
                if (mIBluetoothOperation.connectBtDevice(device) != 0) {
                    resumeReconnectTask();
                }
            }
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            JL_Log.w(TAG, "-onConnection- device : " + BluetoothUtil.printBtDeviceInfo(device) + ", status : " + status);
            boolean isDeviceReconnecting, match;
            switch (status) {
                // disconnected
                case 0:
                case 2: {
                    // Resumes only for a matching device while a task runs or the device is
                    // recorded. If nothing was paused, the remainder is 0 and the resume ends the
                    // task.
                    match = checkIsReconnectDevice(device);
                    isDeviceReconnecting = isDeviceReconnecting();
                    if (!isDeviceReconnecting) {
                        isDeviceReconnecting = isReConnectDevice(device);
                    }
                    JL_Log.i(TAG, "-onConnection-  isDeviceReconnecting : "
                            + isDeviceReconnecting + ", isReConnectDevice : " + match);
                    if (match && isDeviceReconnecting) {
                        resumeReconnectTask();
                    }
                }
                break;
                // connected
                case 1:
                case 4: {
                    // The connection ends the task. If the device was not a record,
                    // checkNeedReconnect may start a new task for another history device.
                    boolean isRemoveSuccess = removeReconnectRecord(device);
                    stopReconnectTask();
                    if (!isRemoveSuccess) {
                        checkNeedReconnect();
                    }
                }
                break;
            }
        }
    };

    /**
     * Built on the main looper, so timeouts and listener callbacks run on the main thread and not
     * on the timer thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_RECONNECT_HISTORY_DEVICE_TIMEOUT) {
                // Only a timeout with a device attached reports failure, and only when that device
                // is neither connected nor connecting.
                if (msg.obj instanceof HistoryBluetoothDevice) {
                    HistoryBluetoothDevice history = (HistoryBluetoothDevice) msg.obj;
                    BluetoothDevice bluetoothDevice = BluetoothUtil.getRemoteDevice(history.getAddress());
                    if (null != bluetoothDevice) {
                        boolean isConnectedDevice = mIBluetoothOperation.isConnectedDevice(bluetoothDevice);
                        boolean isConnectingDevice = BluetoothUtil.deviceEquals(mIBluetoothOperation.getConnectingDevice(), bluetoothDevice);
                        if (!isConnectedDevice && !isConnectingDevice) {
                            notifyReconnectFailed(history, new BaseError(4132, "reconnect device timeout."));
                        }
                    }
                    mReconnectRecordList.remove(history);
                }
                // Any timeout ends the task, whether or not a device was attached.
                stopReconnectTask();
            }
            return false;
        }
    });

    /**
     * Runs on the timer thread once per tick until stopReconnectTask cancels its timer.
     */
    private class ReConnectTask extends TimerTask {
        @Override
        public void run() {
            getReconnectDevice();
            HistoryBluetoothDevice reconnectDevice = getHistoryDevice();
            if (null == reconnectDevice) {
                JL_Log.w(TAG, "-ReConnectTask-  There are no reconnect device. stop reconnect task. ");
                // Called from inside run; cancelling the timer here stops all later ticks.
                stopReconnectTask();
                return;
            }
            // The tick is skipped, not queued, so the next attempt comes one period later.
            if (mIBluetoothOperation.isConnecting()) {
                JL_Log.w(TAG, "-ReConnectTask- device is connecting. skip reconnect task.");
                return;
            }
            JL_Log.d(TAG, "-ReConnectTask- reconnectDevice : " + reconnectDevice);
            int ret;
            // type 1: SPP
            if (reconnectDevice.getType() == 1) {
                BluetoothDevice device = BluetoothUtil.getRemoteDevice(reconnectDevice.getAddress());
                if (null != device) {
                    // SPP needs the classic link first. Without it, an 8 s classic scan runs, and
                    // onDiscovery handles any matching device it finds.
                    int edrState = mIBluetoothOperation.isConnectedByProfile(device);
                    JL_Log.w(TAG, "-ReConnectTask- spp >> isEdrConnected : "
                            + edrState + ", edrDevice : " + BluetoothUtil.printBtDeviceInfo(device));
                    // state 2: connected
                    if (edrState == BluetoothProfile.STATE_CONNECTED) {
                        JL_Log.i(TAG, "-ReConnectTask- spp >> br/edr is connected. start connect spp.");
                        ret = mIBluetoothOperation.connectSPPDevice(device);
                    } else {
                        JL_Log.i(TAG, "-ReConnectTask- spp >> br/edr is not connected. start scan edr.");
                        ret = mIBluetoothOperation.startDeviceScan(8000);
                    }
                } else {
                    // no remote device, treated as failure
                    ret = -1;
                }
            } else {
                BluetoothDevice bleDevice = BluetoothUtil.getRemoteDevice(reconnectDevice.getAddress());
                // If the system already holds a BLE link, connecting through the operation only
                // has to attach to it.
                boolean isBleConnected = BluetoothUtil.isBleConnected(CommonUtil.getMainContext(), bleDevice);
                JL_Log.w(TAG, "-ReConnectTask- ble >> isBleConnected : "
                        + isBleConnected + ", bleDevice : " + BluetoothUtil.printBtDeviceInfo(bleDevice));
                if (isBleConnected) {
                    JL_Log.i(TAG, "-ReConnectTask- ble >> system reconnect ble. start connect ble.");
                    ret = mIBluetoothOperation.connectBLEDevice(bleDevice);
                } else {
                    // Looks up the classic address paired with the BLE address in
                    // DeviceAddrManager to check the classic link state.
                    String edrAddr = mDeviceAddrManager.getDeviceAddr(reconnectDevice.getAddress());
                    BluetoothDevice edrDevice = BluetoothUtil.getRemoteDevice(edrAddr);
                    if (null != edrAddr) {
                        int edrState = mIBluetoothOperation.isConnectedByProfile(edrDevice);
                        JL_Log.w(TAG, "-ReConnectTask- ble >> isEdrConnected : "
                                + edrState + ", edrDevice : " + BluetoothUtil.printBtDeviceInfo(edrDevice));
                        // state 2: connected
                        if (edrState == BluetoothProfile.STATE_CONNECTED) {
                            JL_Log.i(TAG, "-ReConnectTask- ble >> br/edr is connected. start connect ble.");
                            ret = mIBluetoothOperation.connectBLEDevice(bleDevice);
                        } else {
                            JL_Log.i(TAG, "-ReConnectTask- ble >> br/edr is not connected. start scan ble.");
                            // Results of this scan arrive through onDiscovery, which pauses the
                            // task and connects a matching device.
                            ret = mIBluetoothOperation.startBLEScan(8000);
                        }
                    } else {
                        JL_Log.i(TAG, "-ReConnectTask- ble >> br/edr is null. start scan ble. 2222");
                        ret = mIBluetoothOperation.startBLEScan(8000);
                    }
                }
            }
            // A non-zero result from a connect or scan call leaves the retry to the next 10 s tick;
            // the timeout keeps running, so a call that keeps failing ends with it.
            if (ret != 0) {
                JL_Log.w(TAG, "-ReConnectTask- connect or scan failed : " + ret + ", retry on the next tick.");
            }
        }
    }
}
