/*
 * Receives scan events: start and stop, flagged by bBle; each device found, with its
 * BleScanMessage; a request to show a product dialog for a device; and discovery errors as a
 * BaseError.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;

/**
 * 设备发现监听器
 */
public interface OnBtDiscoveryListener {

    void onDiscoveryStatusChange(boolean bBle, boolean isStart);

    void onDiscoveryDevice(BluetoothDevice device, BleScanMessage bleScanMessage);

    void onShowProductDialog(BluetoothDevice device, BleScanMessage bleScanMessage);

    void onDiscoveryError(BaseError error);
}
