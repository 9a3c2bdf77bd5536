/*
 * Keeps, per device address, whether the device passed authentication and the DeviceInfo from its
 * target info, in one process-wide instance backed by concurrent collections. RcspOpImpl stores
 * the DeviceInfo after a successful init and calls removeDevice on disconnect, which drops both
 * entries for that address together.
 */
package com.jieli.rcsp.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.rcsp.bean.device.DeviceInfo;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备状态管理器
 * <p>What the RCSP layer knows of each device, by address: whether it passed authentication and its
 * DeviceInfo. A device's state goes when it disconnects.</p>
 */
public class DeviceStatusManager {
    /**
     * The payload size of the protocol, both ways.
     */
    private static final int DEFAULT_MTU = 530;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance; the
     * lock is taken only while the instance is still null.
     */
    private static volatile DeviceStatusManager instance;
    private final Set<String> mAuthDevices = ConcurrentHashMap.newKeySet();
    private final Map<String, DeviceInfo> mDeviceInfos = new ConcurrentHashMap<>();

    public static DeviceStatusManager getInstance() {
        if (instance == null) {
            synchronized (DeviceStatusManager.class) {
                if (instance == null) instance = new DeviceStatusManager();
            }
        }
        return instance;
    }

    private DeviceStatusManager() {
    }

    public boolean isAuthBtDevice(BluetoothDevice device) {
        return device != null && mAuthDevices.contains(device.getAddress());
    }

    public void updateDeviceIsAuth(BluetoothDevice device, boolean isAuth) {
        if (device == null) return;
        if (isAuth) {
            mAuthDevices.add(device.getAddress());
        } else {
            mAuthDevices.remove(device.getAddress());
        }
    }

    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return device == null ? null : mDeviceInfos.get(device.getAddress());
    }

    public void updateDeviceInfo(BluetoothDevice device, DeviceInfo deviceInfo) {
        if (device != null && deviceInfo != null) mDeviceInfos.put(device.getAddress(), deviceInfo);
    }

    public int getMaxCommunicationMtu(BluetoothDevice device) {
        // Ignores the device: every device, even null, gets 530.
        return DEFAULT_MTU;
    }

    public int getMaxReceiveMtu(BluetoothDevice device) {
        return DEFAULT_MTU;
    }

    public void removeDevice(BluetoothDevice device) {
        if (device == null) return;
        mAuthDevices.remove(device.getAddress());
        mDeviceInfos.remove(device.getAddress());
    }

    /**
     * Clears both maps but keeps the instance, so getInstance still returns the same object
     * afterwards.
     */
    public void release() {
        mAuthDevices.clear();
        mDeviceInfos.clear();
    }
}
