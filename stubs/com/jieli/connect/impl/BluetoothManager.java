/*
 * Stand-in for the vendor's connection library com.jieli.connect (not served by any registry):
 * the connection layer under BtRcspManager. Scanning is handed to the project's own
 * BluetoothDiscovery; BLE links are GATT with the option's service, write and notification
 * characteristics, SPP links an RFCOMM socket on the option's SPP UUID. A link is reported
 * connected (BluetoothProfile.STATE_CONNECTED) once it can carry data both ways. History is kept in
 * memory.
 */
package com.jieli.connect.impl;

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
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.impl.BluetoothDiscovery;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.connect.bean.BluetoothOption;
import com.jieli.connect.bean.ErrorInfo;
import com.jieli.connect.bean.history.HistoryRecord;
import com.jieli.connect.interfaces.IBluetoothOperation;
import com.jieli.connect.interfaces.callback.BluetoothEventCallback;
import com.jieli.connect.interfaces.callback.OnHistoryRecordCallback;
import com.jieli.jl_lib_set.JL_Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class BluetoothManager implements IBluetoothOperation {
    private static final String TAG = "BluetoothManager";
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long WRITE_TIMEOUT_MS = 1000;

    private final Context mContext;
    private BluetoothOption mOption;
    private final BluetoothDiscovery mDiscovery;
    private final List<BluetoothEventCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, Link> mLinks = new ConcurrentHashMap<>();
    private final Map<String, HistoryRecord> mHistory = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile BluetoothA2dp mA2dp;
    private volatile BluetoothHeadset mHeadset;

    private static class Link {
        final BluetoothDevice device;
        final int way;
        BluetoothGatt gatt;
        BluetoothSocket socket;
        volatile boolean connected;
        volatile int mtu = 23;
        final Semaphore written = new Semaphore(0);

        Link(BluetoothDevice device, int way) {
            this.device = device;
            this.way = way;
        }
    }

    public BluetoothManager(Context context, BluetoothOption option) {
        mContext = context;
        mOption = option == null ? new BluetoothOption() : option;
        mDiscovery = new BluetoothDiscovery(context, mOption, mDiscoveryListener);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.getProfileProxy(context, mProfileListener, BluetoothProfile.A2DP);
            adapter.getProfileProxy(context, mProfileListener, BluetoothProfile.HEADSET);
        }
    }

    @Override
    public void setBluetoothOption(BluetoothOption option) {
        mOption = option == null ? new BluetoothOption() : option;
        mDiscovery.setBluetoothOption(mOption);
    }

    @Override
    public BluetoothOption getBluetoothOption() {
        return mOption;
    }

    @Override
    public void registerBluetoothCallback(BluetoothEventCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    @Override
    public void unregisterBluetoothCallback(BluetoothEventCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public boolean isScanning() {
        return mDiscovery.isScanning();
    }

    @Override
    public ArrayList<BluetoothDevice> getDiscoveredBluetoothDevices() {
        return mDiscovery.getDiscoveredBluetoothDevices();
    }

    @Override
    public boolean startDeviceScan(int type, int timeout) {
        return (type == 0 ? mDiscovery.startBLEScan(timeout) : mDiscovery.startDeviceScan(timeout)) == 0;
    }

    @Override
    public void stopBLEScan() {
        mDiscovery.stopBLEScan();
    }

    @Override
    public void stopDeviceScan() {
        mDiscovery.stopDeviceScan();
    }

    @Override
    public int isConnectedByProfile(BluetoothDevice device) {
        int state = BluetoothProfile.STATE_DISCONNECTED;
        if (device == null) return state;
        if (mA2dp != null) state = Math.max(state, mA2dp.getConnectionState(device));
        if (mHeadset != null) state = Math.max(state, mHeadset.getConnectionState(device));
        return state;
    }

    /**
     * The public API cannot connect a profile: an unbonded device is bonded, after which the system
     * connects its audio profiles.
     */
    @Override
    public void startConnectByBreProfiles(BluetoothDevice device) {
        if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE) device.createBond();
    }

    @Override
    public boolean disconnectByProfiles(BluetoothDevice device) {
        if (device == null) return false;
        boolean ret = mA2dp != null && callHidden(mA2dp, "disconnect", device);
        return (mHeadset != null && callHidden(mHeadset, "disconnect", device)) || ret;
    }

    @Override
    public boolean tryToUnPair(BluetoothDevice device) {
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED && callHidden(device, "removeBond");
    }

    @Override
    public boolean isConnecting() {
        return getConnectingDevice() != null;
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        List<BluetoothDevice> list = getConnectedDeviceList();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public BluetoothDevice getConnectingDevice() {
        for (Link link : mLinks.values()) {
            if (!link.connected) return link.device;
        }
        return null;
    }

    @Override
    public void connectBtDevice(BluetoothDevice device, int way) {
        if (device == null || mLinks.containsKey(device.getAddress())) return;
        Link link = new Link(device, way);
        mLinks.put(device.getAddress(), link);
        onConnection(device, BluetoothProfile.STATE_CONNECTING);
        if (way == 0) {
            link.gatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            if (link.gatt == null) closeLink(link);
        } else {
            new Thread(() -> runSppLink(link), "SppLink").start();
        }
    }

    @Override
    public void disconnectBtDevice(BluetoothDevice device) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        if (link == null) return;
        if (link.gatt != null && link.connected) {
            link.gatt.disconnect();
        } else {
            closeLink(link);
        }
    }

    @Override
    public boolean isConnectedDevice(BluetoothDevice device) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        return link != null && link.connected;
    }

    @Override
    public boolean isConnectedBLEDevice(BluetoothDevice device) {
        return isConnectedDevice(device) && mLinks.get(device.getAddress()).way == 0;
    }

    @Override
    public boolean isConnectedSppDevice(BluetoothDevice device) {
        return isConnectedDevice(device) && mLinks.get(device.getAddress()).way == 1;
    }

    /**
     * Writes the data in pieces of MTU - 3 bytes, each after the last one is written.
     */
    @Override
    public boolean writeDataToBLEDevice(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        if (link == null || link.gatt == null || !link.connected || data == null) return false;
        BluetoothGattService service = link.gatt.getService(serviceUuid);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(characteristicUuid);
        if (characteristic == null) return false;
        synchronized (link) {
            for (int at = 0; at < data.length; at += link.mtu - 3) {
                link.written.drainPermits();
                characteristic.setValue(Arrays.copyOfRange(data, at, Math.min(data.length, at + link.mtu - 3)));
                try {
                    if (!link.gatt.writeCharacteristic(characteristic)
                            || !link.written.tryAcquire(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) return false;
                } catch (InterruptedException e) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean writeDataToSppDevice(BluetoothDevice device, byte[] data) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        if (link == null || link.socket == null || !link.connected || data == null) return false;
        try {
            synchronized (link) {
                link.socket.getOutputStream().write(data);
                link.socket.getOutputStream().flush();
            }
            return true;
        } catch (IOException e) {
            JL_Log.e(TAG, "-writeDataToSppDevice- " + e);
            return false;
        }
    }

    @Override
    public List<BluetoothDevice> getConnectedDeviceList() {
        List<BluetoothDevice> list = new ArrayList<>();
        for (Link link : mLinks.values()) {
            if (link.connected) list.add(link.device);
        }
        return list;
    }

    @Override
    public List<HistoryRecord> getHistoryRecordList() {
        synchronized (mHistory) {
            return new ArrayList<>(mHistory.values());
        }
    }

    @Override
    public HistoryRecord getHistoryRecord(BluetoothDevice device) {
        synchronized (mHistory) {
            return device == null ? null : mHistory.get(device.getAddress());
        }
    }

    /**
     * This layer reads no device data, so it knows no BLE to classic address mapping.
     */
    @Override
    public String getMappedDeviceAddress(String address) {
        return null;
    }

    @Override
    public void removeHistoryRecord(String address, OnHistoryRecordCallback callback) {
        HistoryRecord record;
        synchronized (mHistory) {
            record = address == null ? null : mHistory.remove(address);
        }
        if (record != null) {
            disconnectBtDevice(BluetoothUtil.getRemoteDevice(address));
        }
        if (callback == null) return;
        if (record != null) {
            callback.onSuccess(record);
        } else {
            callback.onFailed(1, "no history record of " + address);
        }
    }

    @Override
    public void clearHistoryRecords() {
        synchronized (mHistory) {
            mHistory.clear();
        }
    }

    @Override
    public boolean requestBleMtu(BluetoothDevice device, int mtu) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        return link != null && link.gatt != null && link.connected && link.gatt.requestMtu(mtu);
    }

    @Override
    public int getBleMtu(BluetoothDevice device) {
        Link link = device == null ? null : mLinks.get(device.getAddress());
        return link == null ? 23 : link.mtu;
    }

    @Override
    public void destroy() {
        for (Link link : mLinks.values()) closeLink(link);
        mCallbacks.clear();
        mDiscovery.destroy();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && mA2dp != null) adapter.closeProfileProxy(BluetoothProfile.A2DP, mA2dp);
        if (adapter != null && mHeadset != null) adapter.closeProfileProxy(BluetoothProfile.HEADSET, mHeadset);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void onConnection(BluetoothDevice device, int state) {
        for (BluetoothEventCallback callback : mCallbacks) callback.onConnection(device, state);
    }

    private void onLinkReady(Link link) {
        if (mLinks.get(link.device.getAddress()) != link) return;
        link.connected = true;
        synchronized (mHistory) {
            mHistory.put(link.device.getAddress(), new HistoryRecord(link.device.getName(), link.device.getAddress(), link.way));
        }
        JL_Log.i(TAG, "-onLinkReady- " + BluetoothUtil.printBtDeviceInfo(link.device));
        onConnection(link.device, BluetoothProfile.STATE_CONNECTED);
    }

    private void closeLink(Link link) {
        if (!mLinks.remove(link.device.getAddress(), link)) return;
        link.connected = false;
        if (link.gatt != null) link.gatt.close();
        if (link.socket != null) {
            try {
                link.socket.close();
            } catch (IOException ignored) {
            }
        }
        link.written.release();
        onConnection(link.device, BluetoothProfile.STATE_DISCONNECTED);
    }

    private void runSppLink(Link link) {
        InputStream in;
        try {
            link.socket = link.device.createRfcommSocketToServiceRecord(mOption.getSppUUID());
            link.socket.connect();
            in = link.socket.getInputStream();
        } catch (IOException e) {
            JL_Log.e(TAG, "-runSppLink- connect failed : " + e);
            mHandler.post(() -> closeLink(link));
            return;
        }
        mHandler.post(() -> {
            for (BluetoothEventCallback callback : mCallbacks) callback.onSppStatus(link.device, BluetoothProfile.STATE_CONNECTED);
            onLinkReady(link);
        });
        byte[] buf = new byte[1024];
        try {
            int len;
            while ((len = in.read(buf)) > 0) {
                byte[] data = Arrays.copyOf(buf, len);
                mHandler.post(() -> {
                    for (BluetoothEventCallback callback : mCallbacks) {
                        callback.onSppDataNotification(link.device, mOption.getSppUUID(), data);
                    }
                });
            }
        } catch (IOException e) {
            JL_Log.w(TAG, "-runSppLink- link lost : " + e);
        }
        mHandler.post(() -> {
            for (BluetoothEventCallback callback : mCallbacks) callback.onSppStatus(link.device, BluetoothProfile.STATE_DISCONNECTED);
            closeLink(link);
        });
    }

    private Link linkOf(BluetoothGatt gatt) {
        Link link = mLinks.get(gatt.getDevice().getAddress());
        return link != null && link.gatt == gatt ? link : null;
    }

    private static boolean callHidden(Object target, String name, Object... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, BluetoothDevice.class);
            return Boolean.TRUE.equals(target.getClass().getMethod(name, types).invoke(target, args));
        } catch (ReflectiveOperationException | RuntimeException e) {
            JL_Log.w(TAG, "-callHidden- " + name + " : " + e);
            return false;
        }
    }

    /**
     * GATT events, like SPP data, are handled on the main thread; the end of a write wakes the
     * writer at once.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> {
                Link link = linkOf(gatt);
                if (link == null) {
                    gatt.close();
                    return;
                }
                for (BluetoothEventCallback callback : mCallbacks) callback.onBleConnection(link.device, newState);
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!gatt.discoverServices()) gatt.disconnect();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    closeLink(link);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                Link link = linkOf(gatt);
                if (link == null) return;
                BluetoothGattService service = gatt.getService(mOption.getBleServiceUUID());
                BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(mOption.getBleNotificationUUID());
                BluetoothGattDescriptor descriptor = notify == null ? null : notify.getDescriptor(CCCD_UUID);
                if (status != BluetoothGatt.GATT_SUCCESS || descriptor == null || service.getCharacteristic(mOption.getBleWriteUUID()) == null
                        || !gatt.setCharacteristicNotification(notify, true)
                        || !descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                        || !gatt.writeDescriptor(descriptor)) {
                    JL_Log.e(TAG, "-onServicesDiscovered- no RCSP service.");
                    for (BluetoothEventCallback callback : mCallbacks) {
                        callback.onError(new ErrorInfo(link.device, 2, "no RCSP service."));
                    }
                    gatt.disconnect();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (!CCCD_UUID.equals(descriptor.getUuid())) return;
            mHandler.post(() -> {
                Link link = linkOf(gatt);
                if (link == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    onLinkReady(link);
                } else {
                    gatt.disconnect();
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mHandler.post(() -> {
                Link link = linkOf(gatt);
                if (link == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) link.mtu = mtu;
                for (BluetoothEventCallback callback : mCallbacks) callback.onBleDataBlockChanged(link.device, mtu, status);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue() == null ? null : characteristic.getValue().clone();
            UUID serviceUuid = characteristic.getService().getUuid();
            UUID characteristicUuid = characteristic.getUuid();
            if (data == null) return;
            mHandler.post(() -> {
                Link link = linkOf(gatt);
                if (link == null) return;
                for (BluetoothEventCallback callback : mCallbacks) {
                    callback.onBleDataNotification(link.device, serviceUuid, characteristicUuid, data);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Link link = linkOf(gatt);
            if (link != null && status == BluetoothGatt.GATT_SUCCESS) link.written.release();
        }
    };

    private final OnBtDiscoveryListener mDiscoveryListener = new OnBtDiscoveryListener() {
        @Override
        public void onDiscoveryStatusChange(boolean bBle, boolean isStart) {
            for (BluetoothEventCallback callback : mCallbacks) callback.onDiscoveryStatus(bBle, isStart);
        }

        @Override
        public void onDiscoveryDevice(BluetoothDevice device, BleScanMessage bleScanMessage) {
            for (BluetoothEventCallback callback : mCallbacks) callback.onDiscovery(device, bleScanMessage);
        }

        @Override
        public void onShowProductDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
            for (BluetoothEventCallback callback : mCallbacks) callback.onShowDialog(device, bleScanMessage);
        }

        @Override
        public void onDiscoveryError(BaseError error) {
            for (BluetoothEventCallback callback : mCallbacks) {
                callback.onError(new ErrorInfo(null, error.getCode(), error.getMessage()));
            }
        }
    };

    private final BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) mA2dp = (BluetoothA2dp) proxy;
            if (profile == BluetoothProfile.HEADSET) mHeadset = (BluetoothHeadset) proxy;
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.A2DP) mA2dp = null;
            if (profile == BluetoothProfile.HEADSET) mHeadset = null;
        }
    };
}
