/*
 * Keeps one Link per device address in mLinks and moves each link from request to ready to closed.
 * mConnectedDevices, mConnectingDevice and mConnectedDevice record which devices finished
 * start-up, which one is being connected and which one is current. A BLE link goes through GATT
 * connect, service discovery, an MTU request and the notification descriptor write; an SPP link
 * connects a socket on its own thread. Both kinds then reach onChannelReady, and a good
 * target-info reply leads to onConnected. Teardown goes through closeLink, which acts once per
 * link and then either finishes a pending history removal or may start reconnection. GATT and
 * socket events are posted to the main-looper Handler and broadcasts arrive on the main thread,
 * except the write-completion callback.
 */
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.BleSendTask;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.DataInfo;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetTargetInfoCmd;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.bean.history.RemoveHistoryDeviceTask;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;
import com.jieli.bluetooth.tool.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.DataHandler;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceReConnectManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CommonUtil;
import com.jieli.jl_lib_set.JL_Log;
import com.jieli.rcsp.bean.parameter.GetTargetInfoParam;
import com.jieli.rcsp.interfaces.callback.IActionCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspCommandCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙业务实现
 * <p>The Bluetooth engine under JL_BluetoothManager: the adapter, scanning (BluetoothDiscovery),
 * BLE links (GATT with the option's service, write and notification UUIDs and its MTU) and SPP
 * links, classic profiles, one DataHandler per device, history devices and reconnection. A new link
 * runs the RCSP start-up (target info) before its connection (status 1) is reported. Connection
 * statuses: 0 disconnected or failed, 1 connected, 3 connecting.</p>
 */
public class BluetoothOperationImpl implements IBluetoothOperation {
    private static final String TAG = BluetoothOperationImpl.class.getSimpleName();
    /**
     * The standard Client Characteristic Configuration descriptor UUID; writing this descriptor in
     * enableNotification turns notifications on.
     */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * A link that has not reached onConnected within 30 s is disconnected by its timeout runnable.
     */
    private static final int CONNECT_TIMEOUT_MS = 30000;
    /**
     * The longest wait, per BLE block, for onCharacteristicWrite before writeDataToBLEDevice gives
     * up on that block.
     */
    private static final int WRITE_TIMEOUT_MS = 1000;

    private final Context mContext;
    private final IBluetoothManager mBluetoothManager;
    private BluetoothOption mBluetoothOption;
    private final BluetoothDiscovery mBluetoothDiscovery;
    /**
     * Copy-on-write, so any iteration sees a snapshot and registering or unregistering during a
     * callback does not disturb it.
     */
    private final List<IBluetoothCallback> mBluetoothCallbacks = new CopyOnWriteArrayList<>();
    private final BluetoothCallbackManager mCallbackManager = new BluetoothCallbackManager(mBluetoothCallbacks);
    private final DeviceReConnectManager mReConnectManager;
    /**
     * Main-looper handler. GATT and socket events, connect timeouts and history-removal results
     * are posted here and run one at a time.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Links being made and links made, by device address.
     */
    private final Map<String, Link> mLinks = new ConcurrentHashMap<>();
    /**
     * Devices whose link finished start-up, in the order they connected; closeLink makes the first
     * remaining one current.
     */
    private final List<BluetoothDevice> mConnectedDevices = new CopyOnWriteArrayList<>();
    /**
     * The current device among the connected ones. It is set by the first onConnected and changed
     * by setConnectedDevice or when that device's link closes.
     */
    private volatile BluetoothDevice mConnectedDevice;
    /**
     * Set by startLink and cleared when that device connects or its link closes. While it is set,
     * checkConnect refuses any other device.
     */
    private volatile BluetoothDevice mConnectingDevice;
    /**
     * At most one history removal, waiting for its device's link to close.
     */
    private volatile RemoveHistoryDeviceTask mRemoveHistoryDeviceTask;
    /**
     * The profile proxies arrive asynchronously after the constructor asks for them. They are null
     * until then and again after the service disconnects, so every use checks for null.
     */
    private volatile BluetoothA2dp mBluetoothA2dp;
    private volatile BluetoothHeadset mBluetoothHeadset;

    public BluetoothOperationImpl(Context context, BluetoothOption option, IBluetoothManager bluetoothManager) {
        mContext = CommonUtil.checkNotNull(context);
        mBluetoothManager = CommonUtil.checkNotNull(bluetoothManager);
        // A null option falls back to the default, here and in setBluetoothOption, so
        // mBluetoothOption is never null.
        mBluetoothOption = option == null ? BluetoothOption.createDefaultOption() : option;
        CommonUtil.setMainContext(context);
        // The address store is shared across instances and is initialised only once.
        if (!DeviceAddrManager.isInit()) DeviceAddrManager.init(context);
        mBluetoothDiscovery = new BluetoothDiscovery(context, mBluetoothOption, mDiscoveryListener);
        mReConnectManager = DeviceReConnectManager.getInstance(this);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // Both proxies arrive through mProfileListener. Without an adapter they stay null, and
            // the profile methods then report disconnected or false.
            adapter.getProfileProxy(context, mProfileListener, BluetoothProfile.A2DP);
            adapter.getProfileProxy(context, mProfileListener, BluetoothProfile.HEADSET);
        }
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Adapter, bond and A2DP/HFP state broadcasts reach mReceiver until destroy unregisters
        // it.
        mContext.registerReceiver(mReceiver, filter);
    }

    @Override
    public void registerBluetoothCallback(IBluetoothCallback callback) {
        // Null and duplicate registrations are ignored.
        if (callback != null && !mBluetoothCallbacks.contains(callback)) mBluetoothCallbacks.add(callback);
    }

    @Override
    public void unregisterBluetoothCallback(IBluetoothCallback callback) {
        if (callback != null) mBluetoothCallbacks.remove(callback);
    }

    @Override
    public void setBluetoothOption(BluetoothOption option) {
        // Later connection steps read mBluetoothOption when they run, so new UUIDs, MTU and
        // timeout also apply to links already in progress.
        mBluetoothOption = option == null ? BluetoothOption.createDefaultOption() : option;
        mBluetoothDiscovery.setBluetoothOption(mBluetoothOption);
    }

    @Override
    public BluetoothOption getBluetoothOption() {
        return mBluetoothOption;
    }

    /**
     * Writes the history list held in memory back to storage.
     */
    @Override
    public void syncHistoryBtDeviceRecord() {
        DeviceAddrManager deviceAddrManager = DeviceAddrManager.getInstance();
        deviceAddrManager.syncHistoryBluetoothDeviceRecord(deviceAddrManager.getHistoryBtDeviceList());
    }

    @Override
    public boolean isBluetoothEnabled() {
        return BluetoothUtil.isBluetoothEnable();
    }

    @Override
    public boolean enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // True when Bluetooth is already on; otherwise whatever enable() returns, which only says
        // whether turning on was started.
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }

    @Override
    public boolean disableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // True when Bluetooth is already off; otherwise whatever disable() returns.
        return adapter != null && (!adapter.isEnabled() || adapter.disable());
    }

    @Override
    public int startDeviceScan(long timeout) {
        // Scanning is delegated to BluetoothDiscovery, whose events return through
        // mDiscoveryListener.
        return mBluetoothDiscovery.startDeviceScan(timeout);
    }

    @Override
    public int stopDeviceScan() {
        return mBluetoothDiscovery.stopDeviceScan();
    }

    @Override
    public int startBLEScan(long timeout) {
        return mBluetoothDiscovery.startBLEScan(timeout);
    }

    @Override
    public int stopBLEScan() {
        return mBluetoothDiscovery.stopBLEScan();
    }

    @Override
    public boolean isScanning() {
        return mBluetoothDiscovery.isScanning();
    }

    @Override
    public ArrayList<BluetoothDevice> getDiscoveredBluetoothDevices() {
        return mBluetoothDiscovery.getDiscoveredBluetoothDevices();
    }

    /**
     * @return STATE_CONNECTED when A2DP or HFP is connected, else the higher of their states
     */
    @Override
    public int isConnectedByProfile(BluetoothDevice device) {
        if (device == null) return BluetoothProfile.STATE_DISCONNECTED;
        int a2dp = mBluetoothA2dp == null ? BluetoothProfile.STATE_DISCONNECTED : mBluetoothA2dp.getConnectionState(device);
        int hfp = mBluetoothHeadset == null ? BluetoothProfile.STATE_DISCONNECTED : mBluetoothHeadset.getConnectionState(device);
        if (a2dp == BluetoothProfile.STATE_CONNECTED || hfp == BluetoothProfile.STATE_CONNECTED) {
            return BluetoothProfile.STATE_CONNECTED;
        }
        // Otherwise the higher state wins, e.g. A2DP connecting (1) and HFP disconnected (0) give
        // 1.
        return Math.max(a2dp, hfp);
    }

    /**
     * Bonds an unbonded device; a bonded one is connected over A2DP and HFP.
     */
    @Override
    public void startConnectByBreProfiles(BluetoothDevice device) {
        if (device == null) return;
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            // Only the bond is started here; connecting the profiles takes a later call once the
            // device is bonded.
            device.createBond();
            return;
        }
        if (mBluetoothA2dp != null) mBluetoothA2dp.connect(device);
        if (mBluetoothHeadset != null) mBluetoothHeadset.connect(device);
    }

    @Override
    public boolean disconnectByProfiles(BluetoothDevice device) {
        if (device == null) return false;
        boolean a2dp = mBluetoothA2dp != null && mBluetoothA2dp.disconnect(device);
        boolean hfp = mBluetoothHeadset != null && mBluetoothHeadset.disconnect(device);
        // True when either profile accepted the disconnect request.
        return a2dp || hfp;
    }

    /**
     * Reconnects the history devices, the last connected first.
     */
    @Override
    public boolean fastConnect() {
        List<HistoryBluetoothDevice> history = DeviceAddrManager.getInstance().getHistoryBtDeviceList();
        // With no history, or with Bluetooth off, this returns false without starting the
        // reconnect task.
        if (history == null || history.isEmpty() || !isBluetoothEnabled()) return false;
        mReConnectManager.startReconnectTask();
        return true;
    }

    @Override
    public boolean tryToUnPair(BluetoothDevice device) {
        // An unbonded device counts as unpaired; otherwise the result of removeBond() is returned.
        return device != null && (device.getBondState() == BluetoothDevice.BOND_NONE || device.removeBond());
    }

    /**
     * Reports again the connections there are: the devices' and the A2DP and HFP ones.
     */
    @Override
    public void synchronizationBtDeviceStatus() {
        for (BluetoothDevice device : mConnectedDevices) {
            // Status 1 is sent again for each device that finished start-up; devices still
            // connecting are not reported.
            mCallbackManager.onConnection(device, 1);
        }
        if (mBluetoothA2dp != null) {
            for (BluetoothDevice device : mBluetoothA2dp.getConnectedDevices()) {
                mCallbackManager.onA2dpStatus(device, BluetoothProfile.STATE_CONNECTED);
            }
        }
        if (mBluetoothHeadset != null) {
            for (BluetoothDevice device : mBluetoothHeadset.getConnectedDevices()) {
                mCallbackManager.onHfpStatus(device, BluetoothProfile.STATE_CONNECTED);
            }
        }
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    @Override
    public void setConnectedDevice(BluetoothDevice device) {
        // Ignored for a device that is not connected or is already current, so
        // onSwitchConnectedDevice fires only on a real change.
        if (!isConnectedDevice(device) || BluetoothUtil.deviceEquals(device, mConnectedDevice)) return;
        mConnectedDevice = device;
        mCallbackManager.onSwitchConnectedDevice(device);
    }

    @Override
    public List<BluetoothDevice> getConnectedDeviceList() {
        // Returns a copy, so callers cannot change the connected list.
        return new ArrayList<>(mConnectedDevices);
    }

    @Override
    public boolean isConnectedDevice(BluetoothDevice device) {
        if (device == null) return false;
        for (BluetoothDevice connected : mConnectedDevices) {
            if (BluetoothUtil.deviceEquals(connected, device)) return true;
        }
        return false;
    }

    @Override
    public BluetoothDevice getConnectingDevice() {
        return mConnectingDevice;
    }

    @Override
    public boolean isConnecting() {
        // True from startLink until that device connects or its link closes.
        return mConnectingDevice != null;
    }

    /**
     * Connects over the device's protocol: BLE, or SPP for a classic device (a dual-mode one by the
     * option's priority).
     */
    @Override
    public int connectBtDevice(BluetoothDevice device) {
        return BluetoothUtil.isUseBle(mBluetoothOption, device) ? connectBLEDevice(device) : connectSPPDevice(device);
    }

    @Override
    public synchronized int connectSPPDevice(BluetoothDevice device) {
        int ret = checkConnect(device);
        // checkConnect runs first, so a null device returns 4097 before getAddress is called. A
        // device that already has a link returns 0 and no second link is made.
        if (ret != 0 || mLinks.containsKey(device.getAddress())) return ret;
        Link link = startLink(device, 1);
        // The blocking connect and reads run on a thread of their own, and every result is posted
        // back to the main thread.
        new Thread(() -> {
            try {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(mBluetoothOption.getSppUUID());
                // Stored before connect() so that closeLink can close the socket and break a
                // blocked connect or read.
                link.socket = socket;
                socket.connect();
                mHandler.post(() -> {
                    mCallbackManager.onSppStatus(device, BluetoothProfile.STATE_CONNECTED);
                    // onChannelReady ignores the link if closeLink has already removed or replaced
                    // it.
                    onChannelReady(link);
                });
                InputStream in = socket.getInputStream();
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream and throws once the socket is closed, so either
                // one ends the loop. Each chunk is copied because buf is reused by the next read.
                while ((len = in.read(buf)) > 0) {
                    byte[] data = Arrays.copyOf(buf, len);
                    mHandler.post(() -> onReceive(link, data));
                }
            } catch (IOException e) {
                JL_Log.w(TAG, "-connectSPPDevice- " + e);
            }
            // Reached however the link ends, whether by an error, a remote close or a local close;
            // closeLink ignores a link it has already closed.
            mHandler.post(() -> {
                mCallbackManager.onSppStatus(device, BluetoothProfile.STATE_DISCONNECTED);
                closeLink(link);
            });
        }, "SppLink").start();
        // A return of 0 only means the attempt started; the outcome comes through the connection
        // callbacks.
        return 0;
    }

    @Override
    public synchronized int connectBLEDevice(BluetoothDevice device) {
        int ret = checkConnect(device);
        if (ret != 0 || mLinks.containsKey(device.getAddress())) return ret;
        Link link = startLink(device, 0);
        // On API 23 and up, TRANSPORT_LE keeps a dual-mode device on LE. autoConnect is false, so
        // this is a direct connection attempt.
        link.gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE)
                : device.connectGatt(mContext, false, mGattCallback);
        if (link.gatt == null) {
            closeLink(link);
            // The link was already registered and reported as connecting, so it is closed first
            // (reported as 0) and then 4133 is returned.
            return 4133;
        }
        return 0;
    }

    @Override
    public void disconnectBtDevice(BluetoothDevice device) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        if (link == null) return;
        // Marks the drop as requested, so closeLink does not start reconnection.
        link.userDisconnect = true;
        // A connected GATT link closes later, when onConnectionStateChange reports the disconnect.
        // An SPP link, or a GATT link still connecting, closes at once; for SPP this also ends the
        // read thread.
        if (link.gatt != null && link.gattConnected) {
            link.gatt.disconnect();
        } else {
            closeLink(link);
        }
    }

    @Override
    public boolean isConnectedBLEDevice(BluetoothDevice device) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        // ready is set before the target-info exchange, so this returns true while the device is
        // still reported as connecting.
        return link != null && link.ready && link.way == 0;
    }

    @Override
    public boolean isConnectedSppDevice(BluetoothDevice device) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        return link != null && link.ready && link.way == 1;
    }

    /**
     * Removes the history record; a connected device is disconnected first.
     */
    @Override
    public void removeHistoryDevice(HistoryBluetoothDevice device, IActionCallback<HistoryBluetoothDevice> callback) {
        // The stored history is checked first, so an unknown device fails with 4097 and nothing is
        // disconnected.
        if (device == null || DeviceAddrManager.getInstance().findHistoryBluetoothDevice(device.getAddress()) == null) {
            if (callback != null) mHandler.post(() -> callback.onError(new BaseError(4097, "history device not found.")));
            return;
        }
        BluetoothDevice historyDevice = BluetoothUtil.getRemoteDevice(device.getAddress());
        // Also looks up the address that DeviceAddrManager.getDeviceAddr gives for the history
        // address; whichever of the two addresses has a link is the one disconnected.
        BluetoothDevice mappedDevice = BluetoothUtil.getRemoteDevice(DeviceAddrManager.getInstance().getDeviceAddr(device.getAddress()));
        RemoveHistoryDeviceTask task = new RemoveHistoryDeviceTask(device, historyDevice, mappedDevice, callback);
        BluetoothDevice linked = historyDevice != null && mLinks.containsKey(historyDevice.getAddress()) ? historyDevice
                : mappedDevice != null && mLinks.containsKey(mappedDevice.getAddress()) ? mappedDevice : null;
        if (linked == null) {
            finishRemoveHistory(task);
        } else {
            // Held until closeLink finishes it for that device; it also keeps this drop from
            // starting reconnection.
            mRemoveHistoryDeviceTask = task;
            disconnectBtDevice(linked);
        }
    }

    private void finishRemoveHistory(RemoveHistoryDeviceTask task) {
        // The removal result decides the callback: the removed record on success, or error 4097
        // when nothing was removed, posted to the main thread.
        HistoryBluetoothDevice removed = DeviceAddrManager.getInstance().removeHistoryBluetoothDevice(task.getHistoryBluetoothDevice().getAddress());
        IActionCallback<HistoryBluetoothDevice> callback = task.getCallback();
        if (callback == null) return;
        mHandler.post(() -> {
            if (removed != null) {
                callback.onSuccess(removed);
            } else {
                callback.onError(new BaseError(4097, "history device not found."));
            }
        });
    }

    /**
     * Writes through the characteristic in blocks of the link's MTU - 3, one write at a time.
     */
    @Override
    public boolean writeDataToBLEDevice(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, byte[] data) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        if (link == null || link.gatt == null || data == null) return false;
        BluetoothGattService service = link.gatt.getService(serviceUUID);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(characteristicUUID);
        if (characteristic == null) return false;
        // Locking the link keeps a second writer from replacing writeTask while a block is in
        // flight, so the blocks of one call go out together.
        synchronized (link) {
            // Each ATT write carries 3 bytes of overhead; with the default MTU of 23, 50 bytes go
            // out as blocks of 20, 20 and 10.
            int blockSize = link.mtu - 3;
            for (int offset = 0; offset < data.length; offset += blockSize) {
                byte[] block = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + blockSize));
                BleSendTask task = new BleSendTask(device, serviceUUID, characteristicUUID, block);
                // Published before the write, so that onCharacteristicWrite, which can come on
                // another thread right away, finds this task.
                link.writeTask = task;
                characteristic.setValue(block);
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                boolean ret = link.gatt.writeCharacteristic(characteristic);
                synchronized (task) {
                    try {
                        // The check runs under the task's lock, so a status already moved off -1
                        // by a fast callback skips the wait. Otherwise the wait lasts at most 1 s,
                        // and closeLink's notifyAll can end it early.
                        if (ret && task.getStatus() == -1) task.wait(WRITE_TIMEOUT_MS);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored, and the loop goes on to check the
                        // status.
                        Thread.currentThread().interrupt();
                    }
                }
                mCallbackManager.onBleWriteStatus(device, serviceUUID, characteristicUUID, block, task.getStatus());
                // The first block that fails to start or does not end with GATT_SUCCESS ends the
                // call with false; the blocks before it have already been sent.
                if (!ret || task.getStatus() != BluetoothGatt.GATT_SUCCESS) return false;
            }
        }
        return true;
    }

    @Override
    public boolean writeDataToSppDevice(BluetoothDevice device, byte[] data) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        if (link == null || link.socket == null || data == null) return false;
        try {
            // The whole array is written in one call, with no splitting and no readiness check; a
            // closed socket surfaces as an IOException.
            link.socket.getOutputStream().write(data);
            return true;
        } catch (IOException e) {
            JL_Log.w(TAG, "-writeDataToSppDevice- " + e);
            return false;
        }
    }

    /**
     * A device is ready for RCSP once its link carries data both ways.
     */
    @Override
    public boolean checkDeviceIsCertify(BluetoothDevice device) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        return link != null && link.ready;
    }

    @Override
    public DataHandler getDataHandler(BluetoothDevice device) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        // Null before onChannelReady and again once the link is gone.
        return link == null ? null : link.dataHandler;
    }

    @Override
    public void addDataInfo(BluetoothDevice device, DataInfo dataInfo) {
        DataHandler dataHandler = getDataHandler(device);
        // Data for a device without a handler is dropped with no error.
        if (dataHandler != null) dataHandler.addSendData(dataInfo);
    }

    @Override
    public void destroy() {
        // Iterates over a copy because closeLink removes entries from mLinks. Links are closed at
        // once rather than after GATT callbacks, and userDisconnect keeps closeLink from starting
        // reconnection.
        for (Link link : new ArrayList<>(mLinks.values())) {
            link.userDisconnect = true;
            if (link.gatt != null) link.gatt.disconnect();
            closeLink(link);
        }
        mReConnectManager.release();
        mBluetoothDiscovery.destroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException;
        // catching it lets destroy run more than once.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (mBluetoothA2dp != null) adapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
            if (mBluetoothHeadset != null) adapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
        }
        // Drops posted GATT and socket events and pending timeouts, so none of them run against
        // the closed links.
        mHandler.removeCallbacksAndMessages(null);
        mCallbackManager.release();
        mBluetoothCallbacks.clear();
    }

    /**
     * @return 0 when a connection may start: 4097 without a device or while another one connects,
     * 4099 with Bluetooth off
     */
    private int checkConnect(BluetoothDevice device) {
        if (device == null) return 4097;
        if (!isBluetoothEnabled()) return 4099;
        // A repeat request for the device already connecting passes, and the connect methods then
        // return 0 without starting a second link.
        return mConnectingDevice == null || BluetoothUtil.deviceEquals(mConnectingDevice, device) ? 0 : 4097;
    }

    /**
     * A new link to the device, reported as connecting. In single-device mode the connected devices
     * are disconnected first.
     */
    private Link startLink(BluetoothDevice device, int way) {
        mConnectingDevice = device;
        if (!mBluetoothOption.isUseMultiDevice()) {
            // Each connected device is dropped as a user disconnect, so closeLink does not
            // reconnect it.
            for (BluetoothDevice connected : mConnectedDevices) disconnectBtDevice(connected);
        }
        Link link = new Link(device, way);
        // Registered before connectGatt or the socket thread runs, so the first callback already
        // finds the link through linkOf.
        mLinks.put(device.getAddress(), link);
        // Removed in onConnected or closeLink; if neither runs within 30 s, the runnable
        // disconnects the device.
        mHandler.postDelayed(link.timeout, CONNECT_TIMEOUT_MS);
        mCallbackManager.onConnection(device, 3);
        return link;
    }

    /**
     * The link carries data: its DataHandler starts, and the RCSP start-up asks for the target
     * info, which the connection is reported with.
     */
    private void onChannelReady(Link link) {
        // A link that was closed or replaced before its channel came up is ignored.
        if (mLinks.get(link.device.getAddress()) != link) return;
        // The handler is created and the link marked ready before the command goes out. onReceive
        // drops data from a link that is not ready, so the target-info reply would otherwise be
        // lost, and addDataInfo drops data for a device without a handler.
        link.dataHandler = new DataHandler(link.device, mBluetoothManager);
        link.ready = true;
        mBluetoothManager.sendCommandAsync(link.device, new GetTargetInfoCmd(new GetTargetInfoParam(0xFFFFFFFF)),
                mBluetoothOption.getTimeoutMs(), new RcspCommandCallback() {
                    @Override
                    public void onCommandResponse(BluetoothDevice device, CommandBase cmd) {
                        TargetInfoResponse targetInfo = ((GetTargetInfoCmd) cmd).getResponse();
                        if (cmd.getStatus() != 0 || targetInfo == null) {
                            JL_Log.e(TAG, "-onChannelReady- bad target info : " + cmd);
                            // A failed status or a missing response counts as a failed start-up.
                            // The link is dropped as a user disconnect and is not reconnected.
                            disconnectBtDevice(device);
                            return;
                        }
                        DeviceStatusManager.getInstance().updateDeviceInfo(device, targetInfo);
                        // The device info is stored before onConnected runs, so listeners told of
                        // status 1 can already read it from DeviceStatusManager.
                        onConnected(link);
                    }

                    @Override
                    public void onErrCode(BluetoothDevice device, BaseError error) {
                        JL_Log.e(TAG, "-onChannelReady- no target info : " + error);
                        disconnectBtDevice(device);
                    }
                });
    }

    private void onConnected(Link link) {
        BluetoothDevice device = link.device;
        // The reply may arrive after the link was closed or replaced; in that case nothing
        // changes.
        if (mLinks.get(device.getAddress()) != link) return;
        mHandler.removeCallbacks(link.timeout);
        mConnectedDevices.add(device);
        // The first device to connect becomes current; later devices only join the list.
        if (mConnectedDevice == null) mConnectedDevice = device;
        if (BluetoothUtil.deviceEquals(mConnectingDevice, device)) mConnectingDevice = null;
        // Saved together with the link's way, 0 for BLE or 1 for SPP.
        DeviceAddrManager.getInstance().saveBluetoothDeviceAddr(device, link.way);
        DeviceAddrManager.getInstance().saveCacheBleDeviceAddr(device);
        DeviceStatusManager.getInstance().updateDeviceConnectStatus(device, 1);
        JL_Log.i(TAG, "-onConnected- " + BluetoothUtil.printBtDeviceInfo(device));
        mCallbackManager.onConnection(device, 1);
    }

    /**
     * The link is gone: its resources are freed and the disconnection reported. A connected device
     * that dropped without being asked to is reconnected when the option says so.
     */
    private void closeLink(Link link) {
        BluetoothDevice device = link.device;
        // The conditional removal makes closeLink act once per link and leaves a newer link for
        // the same address untouched. Later events for this link then find no entry.
        if (!mLinks.remove(device.getAddress(), link)) return;
        mHandler.removeCallbacks(link.timeout);
        link.ready = false;
        // close() frees the GATT client. Closing the socket below makes the SPP thread's blocked
        // read fail, which ends that thread.
        if (link.gatt != null) link.gatt.close();
        if (link.socket != null) {
            try {
                link.socket.close();
            } catch (IOException ignored) {
            }
        }
        BleSendTask task = link.writeTask;
        // Wakes a writer blocked on the current block, so it stops waiting instead of running out
        // the timeout.
        if (task != null) {
            synchronized (task) {
                task.notifyAll();
            }
        }
        if (link.dataHandler != null) link.dataHandler.release();
        // True only for a link that reached onConnected, and only such links can start
        // reconnection.
        boolean wasConnected = mConnectedDevices.remove(device);
        if (BluetoothUtil.deviceEquals(mConnectingDevice, device)) mConnectingDevice = null;
        if (BluetoothUtil.deviceEquals(mConnectedDevice, device)) {
            // The current device moves to the first remaining one; e.g. with A current and B also
            // connected, losing A makes B current and reports the switch.
            mConnectedDevice = mConnectedDevices.isEmpty() ? null : mConnectedDevices.get(0);
            if (mConnectedDevice != null) mCallbackManager.onSwitchConnectedDevice(mConnectedDevice);
        }
        DeviceStatusManager.getInstance().clearDeviceStatus(device);
        JL_Log.i(TAG, "-closeLink- " + BluetoothUtil.printBtDeviceInfo(device));
        mCallbackManager.onConnection(device, 0);
        // A pending history removal for this device, matched by either of its two addresses, is
        // finished here instead of reconnecting.
        RemoveHistoryDeviceTask removeTask = mRemoveHistoryDeviceTask;
        if (removeTask != null && (BluetoothUtil.deviceEquals(removeTask.getHistoryDevice(), device)
                || BluetoothUtil.deviceEquals(removeTask.getMappedDevice(), device))) {
            mRemoveHistoryDeviceTask = null;
            finishRemoveHistory(removeTask);
        } else if (wasConnected && !link.userDisconnect && mBluetoothOption.isReconnect()) {
            mReConnectManager.startReconnectTask();
        }
    }

    private void onReceive(Link link, byte[] data) {
        // Data from a stale link, or from a link that is not yet ready, is dropped.
        if (mLinks.get(link.device.getAddress()) != link || !link.ready) return;
        mBluetoothManager.receiveDataFromDevice(link.device, data);
    }

    private Link linkOf(BluetoothGatt gatt) {
        Link link = mLinks.get(gatt.getDevice().getAddress());
        // Matching the BluetoothGatt instance rejects callbacks from an earlier GATT client for
        // the same address.
        return link != null && link.gatt == gatt ? link : null;
    }

    /**
     * Turns on the notification characteristic; the link is ready when its descriptor is written.
     */
    private void enableNotification(Link link) {
        // Follows onServicesDiscovered, which has already checked that the service and both
        // characteristics exist, so these lookups find them.
        BluetoothGattService service = link.gatt.getService(mBluetoothOption.getBleServiceUUID());
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(mBluetoothOption.getBleNotificationUUID());
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD_UUID);
        // Local delivery of notifications is switched on first, then the descriptor write asks the
        // device to send them. Any step that fails drops the link.
        if (!link.gatt.setCharacteristicNotification(characteristic, true) || descriptor == null
                || !descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                || !link.gatt.writeDescriptor(descriptor)) {
            JL_Log.e(TAG, "-enableNotification- failed.");
            disconnectBtDevice(link.device);
        }
    }

    /**
     * GATT events come on a binder thread and are handled on the main thread; a write's end wakes
     * the writer where it comes.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> {
                Link link = linkOf(gatt);
                if (link == null) {
                    // A GATT client with no matching link belongs to an attempt that was already
                    // closed, so it is closed here to free it.
                    gatt.close();
                    return;
                }
                mCallbackManager.onBleConnection(gatt.getDevice(), newState);
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    // Tells disconnectBtDevice that it must go through gatt.disconnect() and wait
                    // for this callback.
                    link.gattConnected = true;
                    if (!gatt.discoverServices()) disconnectBtDevice(link.device);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    link.gattConnected = false;
                    closeLink(link);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                Link link = linkOf(gatt);
                if (link == null) return;
                mCallbackManager.onBleServiceDiscovery(gatt.getDevice(), status, gatt.getServices());
                BluetoothGattService service = gatt.getService(mBluetoothOption.getBleServiceUUID());
                if (status != BluetoothGatt.GATT_SUCCESS || service == null
                        || service.getCharacteristic(mBluetoothOption.getBleWriteUUID()) == null
                        || service.getCharacteristic(mBluetoothOption.getBleNotificationUUID()) == null) {
                    JL_Log.e(TAG, "-onServicesDiscovered- no RCSP service.");
                    disconnectBtDevice(link.device);
                    return;
                }
                // requestMtu answers through onMtuChanged, which continues the sequence. If the
                // request cannot be sent, notifications are enabled now with the current MTU.
                if (!gatt.requestMtu(mBluetoothOption.getMtu())) enableNotification(link);
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mHandler.post(() -> {
                Link link = linkOf(gatt);
                if (link == null) return;
                // A failed request keeps the previous MTU, which is 23 unless it was changed; a
                // granted 185 gives write blocks of 182.
                if (status == BluetoothGatt.GATT_SUCCESS) link.mtu = mtu;
                mCallbackManager.onBleDataBlockChanged(gatt.getDevice(), link.mtu, status);
                enableNotification(link);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The UUIDs are read before posting. Only the CCCD of the notification characteristic
            // moves the link on.
            UUID serviceUuid = descriptor.getCharacteristic().getService().getUuid();
            UUID characteristicUuid = descriptor.getCharacteristic().getUuid();
            if (!CCCD_UUID.equals(descriptor.getUuid()) || !mBluetoothOption.getBleNotificationUUID().equals(characteristicUuid)) return;
            mHandler.post(() -> {
                Link link = linkOf(gatt);
                if (link == null) return;
                boolean enabled = status == BluetoothGatt.GATT_SUCCESS;
                mCallbackManager.onBleNotificationStatus(gatt.getDevice(), serviceUuid, characteristicUuid, enabled);
                if (enabled) {
                    onChannelReady(link);
                } else {
                    disconnectBtDevice(link.device);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Copied on the binder thread before posting, so a later notification that updates the
            // same characteristic cannot change the bytes this task delivers.
            byte[] data = characteristic.getValue() == null ? null : characteristic.getValue().clone();
            UUID characteristicUuid = characteristic.getUuid();
            if (data == null || !mBluetoothOption.getBleNotificationUUID().equals(characteristicUuid)) return;
            mHandler.post(() -> {
                Link link = linkOf(gatt);
                if (link == null) return;
                // Listeners see every notification from the characteristic; onReceive passes it on
                // to RCSP only if the link is ready.
                mCallbackManager.onBleDataNotification(gatt.getDevice(), characteristic.getService().getUuid(), characteristicUuid, data);
                onReceive(link, data);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Link link = linkOf(gatt);
            BleSendTask task = link == null ? null : link.writeTask;
            if (task == null) return;
            // The status is stored under the task's lock before notifyAll, so the writer's check,
            // before or after waiting, sees it. Without a pending task the event is ignored.
            synchronized (task) {
                task.setStatus(status);
                task.notifyAll();
            }
        }
    };

    private final OnBtDiscoveryListener mDiscoveryListener = new OnBtDiscoveryListener() {
        @Override
        public void onDiscoveryStatusChange(boolean bBle, boolean isStart) {
            mCallbackManager.onDiscoveryStatus(bBle, isStart);
        }

        @Override
        public void onDiscoveryDevice(BluetoothDevice device, BleScanMessage bleScanMessage) {
            // Both discovery overloads are called, one without the scan message and one with it.
            mCallbackManager.onDiscovery(device);
            mCallbackManager.onDiscovery(device, bleScanMessage);
        }

        @Override
        public void onShowProductDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
            mCallbackManager.onShowDialog(device, bleScanMessage);
        }

        @Override
        public void onDiscoveryError(BaseError error) {
            mCallbackManager.onError(error);
        }
    };

    private final BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // The proxies replace the null placeholders, and the A2DP and HFP methods use them
            // from then on.
            if (profile == BluetoothProfile.A2DP) mBluetoothA2dp = (BluetoothA2dp) proxy;
            if (profile == BluetoothProfile.HEADSET) mBluetoothHeadset = (BluetoothHeadset) proxy;
        }

        @Override
        public void onServiceDisconnected(int profile) {
            // Going back to null makes the profile methods report disconnected again.
            if (profile == BluetoothProfile.A2DP) mBluetoothA2dp = null;
            if (profile == BluetoothProfile.HEADSET) mBluetoothHeadset = null;
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Null for adapter state changes, which carry no device.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                // Only the final on and off states are handled; the turning-on and turning-off
                // states are ignored.
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    if (state == BluetoothAdapter.STATE_OFF) {
                        // Bluetooth off closes every link at once, over a copy because closeLink
                        // removes entries. userDisconnect stays false, so a link that had
                        // connected may start reconnection if the option allows it.
                        for (Link link : new ArrayList<>(mLinks.values())) closeLink(link);
                    }
                    mCallbackManager.onAdapterStatus(state == BluetoothAdapter.STATE_ON,
                            mContext.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le"));
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                mCallbackManager.onBondStatus(device, intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                mCallbackManager.onA2dpStatus(device, intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED));
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                mCallbackManager.onHfpStatus(device, intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED));
            }
        }
    };

    /**
     * One device's link: BLE (way 0) or SPP (way 1).
     */
    private class Link {
        private final BluetoothDevice device;
        private final int way;
        private volatile BluetoothGatt gatt;
        /**
         * True from the connected GATT callback until the next disconnect or failure.
         */
        private volatile boolean gattConnected;
        /**
         * 23 is the default ATT MTU; onMtuChanged raises it once a request is granted.
         */
        private volatile int mtu = 23;
        private volatile BluetoothSocket socket;
        /**
         * The block now being written; onCharacteristicWrite and closeLink wake the writer through
         * it.
         */
        private volatile BleSendTask writeTask;
        /**
         * Data goes both ways, so RCSP can run.
         */
        private volatile boolean ready;
        /**
         * Set when the drop was requested, so closeLink does not reconnect.
         */
        private volatile boolean userDisconnect;
        /**
         * Exists from onChannelReady until closeLink releases it.
         */
        private volatile DataHandler dataHandler;
        /**
         * Posted by startLink. It runs only if the link neither connects nor closes within
         * CONNECT_TIMEOUT_MS, and it then drops the link as a user disconnect.
         */
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                JL_Log.w(TAG, "-connect- timeout : " + BluetoothUtil.printBtDeviceInfo(device));
                disconnectBtDevice(device);
            }
        };

        Link(BluetoothDevice device, int way) {
            this.device = device;
            this.way = way;
        }
    }
}
