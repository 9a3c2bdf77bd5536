/*
 * Lists every event the RCSP layer reports: adapter on/off, scan start/stop and results, bond and
 * per-profile status, overall connection, device switching, incoming commands and raw data, and
 * errors. BtRcspListener gives each method an empty body, and BtRcspListenerHelper implements it
 * to forward each call to its registered listeners on the main thread.
 */
package com.jieli.bt_rcsp.interfaces;

import android.bluetooth.BluetoothDevice;

import com.jieli.connect.bean.ErrorInfo;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.CommandBase;

/**
 * 监听接口
 */
public interface OnBtRcspListener {

    void onBtAdapterStatus(boolean bOpened);

    void onDiscoveryStatus(boolean bStart);

    /**
     * Both this and onShowDialog pass the same pair of device and BleScanMessage.
     */
    void onDiscovery(BluetoothDevice bluetoothDevice, BleScanMessage bleScanMessage);

    void onShowDialog(BluetoothDevice bluetoothDevice, BleScanMessage bleScanMessage);

    void onBondStatus(BluetoothDevice device, int status);

    /**
     * Each profile gets its own status callback, separate from the overall result in onConnection.
     */
    void onA2dpStatus(BluetoothDevice device, int status);

    void onHfpStatus(BluetoothDevice device, int status);

    void onSppStatus(BluetoothDevice device, int status);

    void onBleStatus(BluetoothDevice device, int status);

    void onConnection(BluetoothDevice device, int status);

    /**
     * 连接设备被切换的回调
     *
     * @param device 被切换到的设备
     */
    void onSwitchConnectedDevice(BluetoothDevice device);

    void onDeviceCommand(BluetoothDevice device, CommandBase command);

    void onDeviceData(BluetoothDevice device, byte[] data);

    void onError(BluetoothDevice device, ErrorInfo error);
}
