/*
 * Combines a Bluetooth link layer (BluetoothManager), an RCSP protocol layer (RcspOpImpl) and an
 * authentication step (RcspAuth) behind the single IBluetoothRcsp interface. When a link comes up,
 * handleDeviceConnectedEvent runs authentication if needed, then an optional BLE MTU change
 * guarded by a 5 s timeout, then hands the device to the RCSP layer through the listener that
 * layer set on the proxy. Only once the RCSP layer reports a successful init is status 1 published
 * to BtRcspListener listeners. Incoming SPP or BLE notifications are filtered by the configured
 * UUIDs and routed to the authenticator or the RCSP layer. Outgoing bytes from all three layers go
 * through sendDataToDevice. Shared state is the proxy listener, the single pending MTU task and
 * the DeviceStatusManager singleton; destroy() ends the object's use.
 */
package com.jieli.bt_rcsp.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bt_rcsp.interfaces.BtRcspListener;
import com.jieli.bt_rcsp.interfaces.IBluetoothRcsp;
import com.jieli.bt_rcsp.tool.BtRcspListenerHelper;
import com.jieli.bt_rcsp.tool.RcspSeqHelper;
import com.jieli.connect.bean.BluetoothOption;
import com.jieli.connect.bean.ErrorInfo;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.connect.bean.history.HistoryRecord;
import com.jieli.connect.impl.BluetoothManager;
import com.jieli.connect.interfaces.IBluetoothOperation;
import com.jieli.connect.interfaces.callback.BluetoothEventCallback;
import com.jieli.connect.interfaces.callback.OnHistoryRecordCallback;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CommonUtil;
import com.jieli.jl_lib_set.JL_Log;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommandWithParam;
import com.jieli.rcsp.bean.device.AlarmBean;
import com.jieli.rcsp.bean.device.AlarmListInfo;
import com.jieli.rcsp.bean.device.BatteryInfo;
import com.jieli.rcsp.bean.device.ChannelInfo;
import com.jieli.rcsp.bean.device.DefaultAlarmBell;
import com.jieli.rcsp.bean.device.DevStorageInfo;
import com.jieli.rcsp.bean.device.DeviceInfo;
import com.jieli.rcsp.bean.device.EqInfo;
import com.jieli.rcsp.bean.device.EqPresetInfo;
import com.jieli.rcsp.bean.device.FileFormatInfo;
import com.jieli.rcsp.bean.device.FmStatusInfo;
import com.jieli.rcsp.bean.device.ID3MusicInfo;
import com.jieli.rcsp.bean.device.LightControlInfo;
import com.jieli.rcsp.bean.device.MusicNameInfo;
import com.jieli.rcsp.bean.device.MusicStatusInfo;
import com.jieli.rcsp.bean.device.PlayModeInfo;
import com.jieli.rcsp.bean.device.VolumeInfo;
import com.jieli.rcsp.impl.RcspAuth;
import com.jieli.rcsp.impl.RcspOpImpl;
import com.jieli.rcsp.interfaces.bluetooth.IBluetoothProxy;
import com.jieli.rcsp.interfaces.bluetooth.OnBluetoothEventListener;
import com.jieli.rcsp.interfaces.rcsp.IRcspOpBase;
import com.jieli.rcsp.interfaces.rcsp.OnRcspEventCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspCommandCallback;
import com.jieli.rcsp.tool.DeviceStatusManager;
import com.jieli.rcsp.util.RcspUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 代表性入口类 ， 用于统一的使用，隐藏不同入口类的使用情况，如果用户使用到了某个未提供的功能，
 * 可以在提供的接口上面自行扩张，如
 * {@link #mRcspOp} 为{@link com.jieli.rcsp.impl.RcspOpImpl}
 *
 */
public class BtRcspManager implements IBluetoothRcsp {
    private static final String TAG = "BtRcspManager";
    private final Context mContext;
    /**
     * Link layer: scanning, BLE/SPP connections, raw writes, MTU and history records.
     */
    private final IBluetoothOperation mBluetoothOp;
    /**
     * Protocol layer; it sends through the IBluetoothProxy built in the constructor and receives
     * data through mBluetoothEventListener.
     */
    private final IRcspOpBase mRcspOp;
    private final RcspAuth mRcspAuth;
    /**
     * Fans link and protocol events out to the BtRcspListener instances added by callers.
     */
    private final BtRcspListenerHelper mListenerHelper;
    /**
     * Process-wide singleton holding per-device auth flags and DeviceInfo, read by isAuthDevice
     * and getCacheEdrDevice.
     */
    private final DeviceStatusManager mStatusManager;
    /**
     * The only path from this class into the protocol layer, set only through the proxy's
     * setOnBluetoothEventListener and null until then; volatile so a value written on one thread
     * is seen by Bluetooth callbacks on another.
     */
    private volatile OnBluetoothEventListener mBluetoothEventListener;

    /**
     * Milliseconds to wait for a BLE MTU change before RCSP init goes on regardless.
     */
    private static final long DELAY_WAITING_TIME = 5 * 1000L;

    public BtRcspManager(Context context, BluetoothOption option) {
        mContext = CommonUtil.checkNotNull(context);
        // Built first because the proxy below and every later step call into it.
        mBluetoothOp = new BluetoothManager(context, option);

        // The protocol layer never touches Bluetooth itself: sends reuse this class's BLE/SPP
        // routing, and command sequence numbers come from the shared per-device RcspSeqHelper,
        // which publishDeviceConnectionStatus clears on disconnect.
        mRcspOp = new RcspOpImpl(new IBluetoothProxy() {
            @Override
            public void setOnBluetoothEventListener(OnBluetoothEventListener eventListener) {
                mBluetoothEventListener = eventListener;
            }

            @Override
            public BluetoothDevice getConnectedDevice() {
                return mBluetoothOp.getConnectedDevice();
            }

            @Override
            public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
                return BtRcspManager.this.sendDataToDevice(device, data);
            }

            @Override
            public int getRcspCmdSeq(BluetoothDevice device) {
                return RcspSeqHelper.getInstance().getRcspCmdSeq(device);
            }
        });
        // Auth packets use the same sendDataToDevice routing. mOnRcspAuthListener is already set
        // here, because Java runs field initializers before the constructor body.
        mRcspAuth = new RcspAuth(this::sendDataToDevice, mOnRcspAuthListener);

        mListenerHelper = new BtRcspListenerHelper();
        mStatusManager = DeviceStatusManager.getInstance();

        // Callbacks are registered last, after every component they call into exists.
        mBluetoothOp.registerBluetoothCallback(btEventCallback);
        mRcspOp.addOnRcspEventCallback(mOnRcspEventCallback);
    }

    /**
     * Runs the MTU timeout task on the main thread via postDelayed; no message is ever sent to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {

        }
        return true;
    });

    @Override
    public void addOnRcspEventCallback(OnRcspEventCallback callback) {
        // Goes straight to the protocol layer, which is how callers receive the device-state
        // events that mOnRcspEventCallback does not forward.
        mRcspOp.addOnRcspEventCallback(callback);
    }

    @Override
    public void removeOnRcspEventCallback(OnRcspEventCallback callback) {
        mRcspOp.removeOnRcspEventCallback(callback);
    }

    @Override
    public void configure(BluetoothOption btOption) {
        // The option is read again on every auth check, send and UUID filter, so a new option
        // applies from the next call onward.
        mBluetoothOp.setBluetoothOption(btOption);
    }

    @Override
    public void addOnBtRcspListener(BtRcspListener listener) {
        mListenerHelper.addOnBtRcspListener(listener);
    }

    @Override
    public void removeOnBtRcspListener(BtRcspListener listener) {
        mListenerHelper.removeOnBtRcspListener(listener);
    }

    @Override
    public void destroy() {
        // Listeners are removed before each component is destroyed, so teardown does not call back
        // into this object.
        mListenerHelper.destroy();
        mRcspAuth.removeListener(mOnRcspAuthListener);
        mRcspAuth.destroy();

        mRcspOp.removeOnRcspEventCallback(mOnRcspEventCallback);
        mRcspOp.destroy();

        mBluetoothOp.unregisterBluetoothCallback(btEventCallback);
        mBluetoothOp.destroy();
        // Releases the shared singleton, so any other user of DeviceStatusManager loses its cached
        // state too.
        mStatusManager.release();

        // Drops a pending MTU timeout so initRcspProtocol cannot run after teardown.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isScanning() {
        return mBluetoothOp.isScanning();
    }

    @Override
    public ArrayList<BluetoothDevice> getFoundedBluetoothDevices() {
        return mBluetoothOp.getDiscoveredBluetoothDevices();
    }

    @Override
    public boolean scan(int scanType, int timeout) {
        return mBluetoothOp.startDeviceScan(scanType, timeout);
    }

    @Override
    public boolean stopScan() {
        // Stops both scan kinds and reports true whatever either call did.
        mBluetoothOp.stopBLEScan();
        mBluetoothOp.stopDeviceScan();
        return true;
    }

    @Override
    public boolean isConnectedByProfile(BluetoothDevice device) {
        // The link layer returns a profile state, which is reduced to a yes/no against
        // STATE_CONNECTED.
        return mBluetoothOp.isConnectedByProfile(device) == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public void startConnectByBreProfiles(BluetoothDevice device) {
        mBluetoothOp.startConnectByBreProfiles(device);
    }

    @Override
    public boolean disconnectByProfiles(BluetoothDevice device) {
        return mBluetoothOp.disconnectByProfiles(device);
    }

    @Override
    public boolean fastConnect() {
        return false;
    }

    @Override
    public boolean unPair(BluetoothDevice device) {
        return mBluetoothOp.tryToUnPair(device);
    }

    @Override
    public boolean isDeviceConnecting() {
        return mBluetoothOp.isConnecting();
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return mBluetoothOp.getConnectedDevice();
    }

    @Override
    public BluetoothDevice getConnectingDevice() {
        return mBluetoothOp.getConnectingDevice();
    }

    @Override
    public void connect(BluetoothDevice device) {
        if (device == null) return;

        // The transport is chosen from the system device type, with the history record deciding
        // when the type is ambiguous.
        int deviceType = device.getType();
        // connect way: 0 = BLE, 1 = SPP
        int connectWay = getDeviceConnectWay(device);
        JL_Log.i(TAG, "-connect- before >> device = " + BluetoothUtil.printBtDeviceInfo(device) + ", connectWay = " + connectWay);
        // Example: a DUAL device whose history record says 1 (SPP) is swapped for its cached EDR
        // device. If getCacheEdrDevice finds none, it falls back to BLE on the same object.
        // CLASSIC and LE devices skip this block.
        if ((deviceType == BluetoothDevice.DEVICE_TYPE_UNKNOWN || deviceType == BluetoothDevice.DEVICE_TYPE_DUAL)
                && connectWay == 1) {
            BluetoothDevice edrDevice = getCacheEdrDevice(device);
            if (edrDevice == null) {
                connectWay = 0;
            } else {
                device = edrDevice;
            }
        }
        JL_Log.w(TAG, "-connect- after >> device = " + BluetoothUtil.printBtDeviceInfo(device) + ", connectWay = " + connectWay);
        mBluetoothOp.connectBtDevice(device, connectWay);
    }

    @Override
    public void disconnect(BluetoothDevice device) {
        if (device == null) return;
        // When no link exists, status 0 is still published, so listeners, auth state and the
        // sequence counter are reset as if a disconnect had happened.
        if (isConnectedBtDevice(device)) {
            mBluetoothOp.disconnectBtDevice(device);
        } else {
            publishDeviceConnectionStatus(device, 0);
        }
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        boolean ret = false;
        // Returns false for null input or a device without a link; the transport is then picked by
        // how it is connected.
        if (device == null || data == null || !isConnectedBtDevice(device)) return ret;
        if (mBluetoothOp.isConnectedBLEDevice(device)) {
            // BLE writes go to the service and write characteristic from the current option. The
            // BLE check comes first, so a device reported on both paths is written over BLE.
            ret = mBluetoothOp.writeDataToBLEDevice(device, mBluetoothOp.getBluetoothOption().getBleServiceUUID(),
                    mBluetoothOp.getBluetoothOption().getBleWriteUUID(), data);
        } else if (mBluetoothOp.isConnectedSppDevice(device)) {
            ret = mBluetoothOp.writeDataToSppDevice(device, data);
        }
        return ret;
    }

    @Override
    public List<BluetoothDevice> getConnectedDeviceList() {
        return mBluetoothOp.getConnectedDeviceList();
    }

    @Override
    public boolean isConnectedBtDevice(BluetoothDevice device) {
        return mBluetoothOp.isConnectedDevice(device);
    }

    @Override
    public boolean isUseBtDevice(BluetoothDevice device) {
        // True only for the device that getConnectedDevice treats as current, not just any linked
        // device.
        return isConnectedBtDevice(device) && BluetoothUtil.deviceEquals(device, getConnectedDevice());
    }

    @Override
    public void switchConnectedDevice(BluetoothDevice device) {
        mRcspOp.switchConnectedDevice(device);
    }

    @Override
    public void sendCommandAsync(BluetoothDevice device, CommandBase cmd, int timeout, RcspCommandCallback callback) {
        // For an unauthenticated device the command is not sent and the callback is not invoked.
        if (isAuthDevice(device)) {
            mRcspOp.sendRcspCommand(device, cmd, timeout, callback);
        }
    }

    @Override
    public void sendCommandResponse(BluetoothDevice device, CommandBase resCmd, RcspCommandCallback callback) {
        if (isAuthDevice(device)) {
            mRcspOp.sendRcspCmdResponse(device, resCmd, callback);
        }
    }

    @Override
    public boolean isAuthDevice(BluetoothDevice device) {
        // With auth disabled in the option, every non-null device counts as authenticated. With it
        // enabled, only devices that onAuthSuccess marked in the status manager count. Null is
        // always false.
        return device != null && (!mBluetoothOp.getBluetoothOption().isUseDeviceAuth() || mStatusManager.isAuthBtDevice(device));
    }

    @Override
    public List<HistoryRecord> getHistoryRecordList() {
        return mBluetoothOp.getHistoryRecordList();
    }

    @Override
    public HistoryRecord getHistoryRecord(BluetoothDevice device) {
        return mBluetoothOp.getHistoryRecord(device);
    }

    @Override
    public String getMappedDeviceAddress(String bleAddress) {
        return mBluetoothOp.getMappedDeviceAddress(bleAddress);
    }

    @Override
    public void removeHistoryRecord(String bleAddress, OnHistoryRecordCallback callback) {
        mBluetoothOp.removeHistoryRecord(bleAddress, callback);
    }

    @Override
    public void clearHistoryRecords() {
        mBluetoothOp.clearHistoryRecords();
    }

    /**
     * At most one MTU change is tracked at a time. stopChangeBleMtu clears it, which happens on a
     * successful data-block change or when status 0 or 1 is published for its device.
     */
    private ChangeBleMtuTimeoutTask mChangeBleMtuTimeoutTask;

    /**
     * Timeout fallback: if the MTU result never arrives within DELAY_WAITING_TIME, RCSP init goes
     * on with the current MTU while the link holds, or the device is published as status 0.
     */
    private class ChangeBleMtuTimeoutTask implements Runnable {
        private final BluetoothDevice mDevice;

        public ChangeBleMtuTimeoutTask(BluetoothDevice device) {
            this.mDevice = device;
        }

        public BluetoothDevice getDevice() {
            return mDevice;
        }

        @Override
        public void run() {
            if (mBluetoothOp.isConnectedDevice(mDevice)) {
                initRcspProtocol(mDevice);
            } else {
                publishDeviceConnectionStatus(mDevice, 0);
            }
        }
    }

    /**
     * While any change is pending, returns true without a new request, so the caller waits on that
     * change. A refused request returns false, and the caller goes straight to init.
     */
    private boolean startChangeMtu(BluetoothDevice device, int mtu) {
        if (mChangeBleMtuTimeoutTask != null) {
            JL_Log.w(TAG, "-startChangeMtu- Adjusting the MTU for BLE");
            return true;
        }
        boolean isOk = mBluetoothOp.requestBleMtu(device, mtu);
        JL_Log.i(TAG, "-startChangeMtu- requestBleMtu = " + isOk + ", change mtu = " + mtu);
        if (isOk) {
            mChangeBleMtuTimeoutTask = new ChangeBleMtuTimeoutTask(device);
            // The timeout is armed only after the stack accepted the request, so a refused request
            // leaves nothing pending.
            mHandler.postDelayed(mChangeBleMtuTimeoutTask, DELAY_WAITING_TIME);
        }
        return isOk;
    }

    private void stopChangeBleMtu() {
        JL_Log.i(TAG, "-stopChangeBleMtu- >>>>");
        if (mChangeBleMtuTimeoutTask != null) {
            // Removing the posted runnable stops a late timeout from running init a second time.
            mHandler.removeCallbacks(mChangeBleMtuTimeoutTask);
            mChangeBleMtuTimeoutTask = null;
        }
    }

    /**
     * Hands the device to the protocol layer by reporting status 1 through its listener. Without
     * that listener RCSP cannot start, so the link is dropped.
     */
    private void initRcspProtocol(BluetoothDevice device) {
        if (mBluetoothEventListener == null) {
            JL_Log.e(TAG, "-handleDeviceConnectedEvent- Rcsp Bluetooth Proxy not init.");
            disconnect(device);
            return;
        }
        mBluetoothEventListener.onChangeConnectionStatus(device, 1);
    }

    /**
     * Runs twice for a device that needs auth: first on link up, where it only starts auth, then
     * from onAuthSuccess once the flag is set, when it goes on to MTU and init.
     */
    private void handleDeviceConnectedEvent(BluetoothDevice device) {
        // connect way: 0 = BLE, 1 = SPP
        int connectWay = mBluetoothOp.isConnectedSppDevice(device) ? 1 : 0;
        JL_Log.i(TAG, "-handleDeviceConnectedEvent- device = " + BluetoothUtil.printBtDeviceInfo(device) +
                ", connectWay = " + connectWay);
        if (!isAuthDevice(device)) {
            // Stopping first discards any earlier auth session for this device before a new one
            // starts.
            mRcspAuth.stopAuth(device);
            boolean isOk = mRcspAuth.startAuth(device);
            JL_Log.w(TAG, "-handleDeviceConnectedEvent- startAuth = " + isOk);
            if (!isOk) {
                disconnect(device);
            }
            return;
        }
        // Only BLE links negotiate MTU. Example: current 23, option 512, change enabled, so a
        // request is sent and init waits for onBleDataBlockChanged or the timeout. If both values
        // are 512, init runs at once.
        if (connectWay == 0) {
            int oldMtu = mBluetoothOp.getBleMtu(device);
            int newMtu = mBluetoothOp.getBluetoothOption().getMtu();
            if (oldMtu != newMtu && mBluetoothOp.getBluetoothOption().isNeedChangeBleMtu()) {
                boolean isOk = startChangeMtu(device, newMtu);
                JL_Log.w(TAG, "-handleDeviceConnectedEvent- startChangeMtu = " + isOk +
                        ", mtu = " + oldMtu + ", change mtu = " + newMtu);
                if (isOk) return;
            }
        }
        initRcspProtocol(device);
    }

    /**
     * Status 1 is published only after RCSP init succeeds. Status 0 is handled as a disconnect.
     * Other values come from RcspUtil.changeConnectionStatus and only reach listeners.
     */
    private void publishDeviceConnectionStatus(BluetoothDevice device, int newStatus) {
        // Calling the RCSP callback directly sends the status to BtRcspListener listeners via
        // mListenerHelper.onConnection.
        mOnRcspEventCallback.onConnectStatusChange(device, newStatus);
        if (newStatus == 0) {
            mRcspAuth.stopAuth(device);
            // Dropping the sequence lets a reconnected device start a fresh command sequence.
            RcspSeqHelper.getInstance().removeRcspCmdSeq(device);
            if (mBluetoothEventListener != null) {
                mBluetoothEventListener.onChangeConnectionStatus(device, 0);
            }
        }
        // Either final state ends a pending MTU wait for that device; a wait for another device is
        // left alone.
        if (1 == newStatus || newStatus == 0) {
            if (mChangeBleMtuTimeoutTask != null && BluetoothUtil.deviceEquals(device, mChangeBleMtuTimeoutTask.getDevice())) {
                stopChangeBleMtu();
            }
        }
    }

    /**
     * CLASSIC maps to 1 (SPP) and LE to 0 (BLE). DUAL or UNKNOWN use the connect type saved in the
     * history record, or 0 when there is no record.
     */
    private int getDeviceConnectWay(BluetoothDevice device) {
        // connect way: 0 = BLE, 1 = SPP
        int connectWay = 0;
        int deviceType = device.getType();
        switch (deviceType) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC: {
                connectWay = 1;
            }
            break;

            case BluetoothDevice.DEVICE_TYPE_LE: {
                connectWay = 0;
            }
            break;

            default: {
                HistoryRecord record = mBluetoothOp.getHistoryRecord(device);
                if (null != record) {
                    connectWay = record.getConnectType();
                }
            }
            break;
        }
        return connectWay;
    }

    /**
     * Finds the classic (EDR) counterpart of a device from two sources in turn: the EDR address in
     * DeviceInfo when the device is linked over BLE, then the address mapped in history for LE or
     * DUAL devices.
     */
    private BluetoothDevice getCacheEdrDevice(BluetoothDevice device) {
        BluetoothDevice edrDevice = null;
        if (device == null) {
            return null;
        }
        if (mBluetoothOp.isConnectedBLEDevice(device)) {
            DeviceInfo deviceInfo = mStatusManager.getDeviceInfo(device);
            if (null != deviceInfo) {
                BluetoothDevice dev = BluetoothUtil.getRemoteDevice(deviceInfo.getEdrAddr());
                if (dev != null) {
                    edrDevice = dev;
                }
            }
        }
        if (edrDevice == null
                && (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL)) {
            String edrAddr = mBluetoothOp.getMappedDeviceAddress(device.getAddress());
            JL_Log.d(TAG, "-getCacheEdrDevice- edrAddress = " + edrAddr);
            BluetoothDevice dev = BluetoothUtil.getRemoteDevice(edrAddr);
            if (dev != null) {
                // A mapped device whose own type is LE or DUAL is rejected, so only a CLASSIC or
                // UNKNOWN counterpart is returned.
                if (dev.getType() != BluetoothDevice.DEVICE_TYPE_LE
                        && dev.getType() != BluetoothDevice.DEVICE_TYPE_DUAL) {
                    edrDevice = dev;
                }
            }
        }
        return edrDevice;
    }

    /**
     * Until a device is authenticated its data is its answer to the authentication; after that it
     * is RCSP data.
     */
    private void receiveDataFromDevice(BluetoothDevice device, byte[] data) {
        if (!isAuthDevice(device)) {
            mRcspAuth.handleAuthData(device, data);
        } else if (mBluetoothEventListener != null) {
            // Authenticated data arriving before the protocol layer has set its listener is
            // dropped.
            mBluetoothEventListener.onReceiveDataFromDevice(device, data);
        }
    }

    /**
     * Result of the handshake started in handleDeviceConnectedEvent.
     */
    private final RcspAuth.OnRcspAuthListener mOnRcspAuthListener = new RcspAuth.OnRcspAuthListener() {
        @Override
        public void onInitResult(boolean isOk) {
        }

        @Override
        public void onAuthSuccess(BluetoothDevice device) {
            JL_Log.w(TAG, "-onAuthSuccess- device = " + BluetoothUtil.printBtDeviceInfo(device));
            // The flag must be set before re-entering, or handleDeviceConnectedEvent would start
            // auth again.
            mStatusManager.updateDeviceIsAuth(device, true);
            handleDeviceConnectedEvent(device);
        }

        @Override
        public void onAuthFailed(BluetoothDevice device, int code, String message) {
            JL_Log.w(TAG, "-onAuthFailed- device = " + BluetoothUtil.printBtDeviceInfo(device) + ", code = " + code + ", message = " + message);
            // Clearing the flag makes the next connection authenticate again.
            mStatusManager.updateDeviceIsAuth(device, false);
            disconnect(device);
        }
    };

    /**
     * Most events go straight to the listener helper. Data notifications and connection changes
     * drive the auth/MTU/RCSP flow.
     */
    private final BluetoothEventCallback btEventCallback = new BluetoothEventCallback() {
        @Override
        public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
            mListenerHelper.onBtAdapterStatus(bEnabled);
        }

        @Override
        public void onDiscoveryStatus(boolean bBle, boolean isStart) {
            mListenerHelper.onDiscoveryStatus(isStart);
        }

        @Override
        public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
            mListenerHelper.onDiscovery(device, bleScanMessage);
        }

        @Override
        public void onShowDialog(BluetoothDevice device, BleScanMessage dialog) {
            mListenerHelper.onShowDialog(device, dialog);
        }

        @Override
        public void onBondStatus(BluetoothDevice device, int status) {
            mListenerHelper.onBondStatus(device, status);
        }

        @Override
        public void onA2dpStatus(BluetoothDevice device, int status) {
            mListenerHelper.onA2dpStatus(device, status);
        }

        @Override
        public void onHfpStatus(BluetoothDevice device, int status) {
            mListenerHelper.onHfpStatus(device, status);
        }

        @Override
        public void onSppStatus(BluetoothDevice device, int status) {
            mListenerHelper.onSppStatus(device, status);
        }

        @Override
        public void onSppDataNotification(BluetoothDevice device, UUID uuid, byte[] data) {
            // Only data on the configured SPP UUID is treated as device data; other UUIDs are
            // ignored.
            if (uuid.equals(mBluetoothOp.getBluetoothOption().getSppUUID())) {
                receiveDataFromDevice(device, data);
            }
        }

        @Override
        public void onBleConnection(BluetoothDevice device, int status) {
            mListenerHelper.onBleStatus(device, status);
        }

        @Override
        public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
            // The MTU wait ends early only on success for the device being waited on. A failed
            // status leaves the timeout to finish the flow.
            if (status == BluetoothGatt.GATT_SUCCESS && mChangeBleMtuTimeoutTask != null
                    && BluetoothUtil.deviceEquals(device, mChangeBleMtuTimeoutTask.getDevice())) {
                stopChangeBleMtu();
                initRcspProtocol(device);
            }
        }

        @Override
        public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
            // Both the service and the notification characteristic must match the option, or the
            // data is ignored.
            if (serviceUuid.equals(mBluetoothOp.getBluetoothOption().getBleServiceUUID())
                    && characteristicUuid.equals(mBluetoothOp.getBluetoothOption().getBleNotificationUUID())) {
                receiveDataFromDevice(device, data);
            }
        }

        @Override
        public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
            super.onConnectionUpdated(gatt, interval, latency, timeout, status);
        }

        @Override
        public void onBtDeviceConnectStatus(BluetoothDevice device, int status) {
            super.onBtDeviceConnectStatus(device, status);
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            // A raw link-up is not published. Listeners see status 1 only after auth, MTU and RCSP
            // init complete, while other states are converted and published directly.
            if (status == BluetoothProfile.STATE_CONNECTED) {
                handleDeviceConnectedEvent(device);
            } else {
                publishDeviceConnectionStatus(device, RcspUtil.changeConnectionStatus(status));
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            // The device is taken from the error itself.
            mListenerHelper.onError(errorInfo.getDevice(), errorInfo);
        }
    };

    /**
     * Registered on the protocol layer in the constructor and also called directly by
     * publishDeviceConnectionStatus.
     */
    private final OnRcspEventCallback mOnRcspEventCallback = new OnRcspEventCallback() {
        @Override
        public void onConnectStatusChange(BluetoothDevice device, int status) {
            mListenerHelper.onConnection(device, status);
        }

        @Override
        public void onRcspInit(BluetoothDevice device, boolean bSuccess) {
            // RCSP init success completes the connect flow. Failure drops the link, which in turn
            // publishes status 0.
            if (bSuccess) {
                publishDeviceConnectionStatus(device, 1);
            } else {
                disconnect(device);
            }
        }

        @Override
        public void onMandatoryUpgrade(BluetoothDevice device) {

        }

        @Override
        public void onSwitchConnectedDevice(BluetoothDevice device) {
            mListenerHelper.onSwitchConnectedDevice(device);
        }

        @Override
        public void onDeviceModeChange(BluetoothDevice device, int workMode) {
            // This and the following device-state events are not forwarded to BtRcspListener.
            // Callers get them by adding their own OnRcspEventCallback.
            super.onDeviceModeChange(device, workMode);
        }

        @Override
        public void onVolumeChange(BluetoothDevice device, VolumeInfo volume) {
            super.onVolumeChange(device, volume);
        }

        @Override
        public void onEqChange(BluetoothDevice device, EqInfo eq) {
            super.onEqChange(device, eq);
        }

        @Override
        public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo devStorageInfo) {
            super.onDevStorageInfoChange(device, devStorageInfo);
        }

        @Override
        public void onFileFormatChange(BluetoothDevice device, FileFormatInfo formatInfo) {
            super.onFileFormatChange(device, formatInfo);
        }

        @Override
        public void onMusicNameChange(BluetoothDevice device, MusicNameInfo nameInfo) {
            super.onMusicNameChange(device, nameInfo);
        }

        @Override
        public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo statusInfo) {
            super.onMusicStatusChange(device, statusInfo);
        }

        @Override
        public void onPlayModeChange(BluetoothDevice device, PlayModeInfo playModeInfo) {
            super.onPlayModeChange(device, playModeInfo);
        }

        @Override
        public void onBatteryChange(BluetoothDevice device, BatteryInfo batteryInfo) {
            super.onBatteryChange(device, batteryInfo);
        }

        @Override
        public void onAuxStatusChange(BluetoothDevice device, boolean bLinkIn) {
            super.onAuxStatusChange(device, bLinkIn);
        }

        @Override
        public void onFrequencyTx(BluetoothDevice device, float frequencyTx) {
            super.onFrequencyTx(device, frequencyTx);
        }

        @Override
        public void onPeripheralsModeChange(BluetoothDevice device, int mode) {
            super.onPeripheralsModeChange(device, mode);
        }

        @Override
        public void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean bConnect, String name) {
            super.onPeripheralsConnectStatusChange(device, bConnect, name);
        }

        @Override
        public void onHighAndBassChange(BluetoothDevice device, int high, int bass) {
            super.onHighAndBassChange(device, high, bass);
        }

        @Override
        public void onEqPresetChange(BluetoothDevice device, EqPresetInfo changeEq) {
            super.onEqPresetChange(device, changeEq);
        }

        @Override
        public void onPhoneCallStatusChange(BluetoothDevice device, int status) {
            super.onPhoneCallStatusChange(device, status);
        }

        @Override
        public void onFixedLenData(BluetoothDevice device, int functionSn, byte[] data) {
            super.onFixedLenData(device, functionSn, data);
        }

        @Override
        public void onLightControlInfo(BluetoothDevice device, LightControlInfo controlInfo) {
            super.onLightControlInfo(device, controlInfo);
        }

        @Override
        public void onSoundCardEqChange(BluetoothDevice device, EqInfo eqInfo) {
            super.onSoundCardEqChange(device, eqInfo);
        }

        @Override
        public void onSoundCardStatusChange(BluetoothDevice device, long devBitmap, byte[] data) {
            super.onSoundCardStatusChange(device, devBitmap, data);
        }

        @Override
        public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo musicInfo) {
            super.onID3MusicInfo(device, musicInfo);
        }

        @Override
        public void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channelInfos) {
            super.onFmChannelsChange(device, channelInfos);
        }

        @Override
        public void onFmStatusChange(BluetoothDevice device, FmStatusInfo statusInfo) {
            super.onFmStatusChange(device, statusInfo);
        }

        @Override
        public void onAlarmListChange(BluetoothDevice device, AlarmListInfo info) {
            super.onAlarmListChange(device, info);
        }

        @Override
        public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> bellList) {
            super.onAlarmDefaultBellListChange(device, bellList);
        }

        @Override
        public void onAlarmNotify(BluetoothDevice device, AlarmBean alarm) {
            super.onAlarmNotify(device, alarm);
        }

        @Override
        public void onAlarmStop(BluetoothDevice device) {
            super.onAlarmStop(device);
        }

        @Override
        public void onExternalFlashSysException(BluetoothDevice device, int code) {
            super.onExternalFlashSysException(device, code);
        }

        @Override
        public void onRcspCommand(BluetoothDevice device, CommandBase commandBase) {
            // Commands the device sends are passed to listeners unchanged.
            mListenerHelper.onDeviceCommand(device, commandBase);
        }

        @Override
        public void onRcspDataCmd(BluetoothDevice device, CommandBase commandBase) {
            // Only commands carrying a parameter are forwarded, as their raw parameter bytes.
            // Other data commands are ignored.
            if (commandBase instanceof CommandWithParam && ((CommandWithParam<?>) commandBase).getParam() != null) {
                mListenerHelper.onDeviceData(device, ((CommandWithParam<?>) commandBase).getParam().getParamData());
            }
        }

        @Override
        public void onRcspError(BluetoothDevice device, BaseError errCmd) {
            // Protocol errors are wrapped into the link layer's ErrorInfo with the same code and
            // message, so listeners get a single error type.
            mListenerHelper.onError(device, new ErrorInfo(device, errCmd.getCode(), errCmd.getMessage()));
        }

        @Override
        public void onRcspResponse(BluetoothDevice device, CommandBase responseCmd) {

        }
    };
}
