package com.jieli.rcsp.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Events a Bluetooth proxy pushes up to the protocol layer; received data arrives as raw bytes
 * still to be parsed into packets.
 */
public interface OnBluetoothEventListener {

    /**
    * 设备连接状态改变回调
    * @param device 数据来源的设备
    * @param status 设备连接状态码
    */
    void onChangeConnectionStatus(BluetoothDevice device, int status);

    /**
     * 接收设备发来的数据
     * @param device 数据来源的设备
     * @param data 数据
     */
    void onReceiveDataFromDevice(BluetoothDevice device, byte[] data);
}
