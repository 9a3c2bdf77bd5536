/*
 * Discovery contract: listeners register through addListener, and scan settings arrive through
 * setBluetoothOption. Classic and BLE scans start and stop separately, each returning an int code,
 * while isScanning sits alongside the per-type isBleScanning and isDeviceScanning queries.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BluetoothOption;

import java.util.ArrayList;

/**
 * 设备发现接口
 */
public interface IBluetoothDiscovery {

    void addListener(OnBtDiscoveryListener listener);

    void removeListener(OnBtDiscoveryListener listener);

    void setBluetoothOption(BluetoothOption option);

    ArrayList<BluetoothDevice> getDiscoveredBluetoothDevices();

    boolean isBleScanning();

    boolean isDeviceScanning();

    boolean isScanning();

    int startDeviceScan(long timeout);

    int stopDeviceScan();

    int startBLEScan(long timeout);

    int stopBLEScan();

    void destroy();
}
