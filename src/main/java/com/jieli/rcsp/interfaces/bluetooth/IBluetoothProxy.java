package com.jieli.rcsp.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Bluetooth transport layer the RCSP side talks through; it sends raw bytes and supplies
 * per-device command sequence numbers, and the protocol code never touches the radio directly.
 */
public interface IBluetoothProxy {

    /**
     * 设置蓝牙状态监听
     * @param listener OnBluetoothEventListener
     */
    void setOnBluetoothEventListener(OnBluetoothEventListener listener);

    /**
     * 获取当前连接的设备
     * @return 已连接的蓝牙设备
     */
    BluetoothDevice getConnectedDevice();

    /**
     * 获取指定设备的RCSP指令序号
     * @param device 蓝牙设备
     * @return 蓝牙设备的RCSP指令序号
     */
    int getRcspCmdSeq(BluetoothDevice device);

    /**
     * 向设备发送数据
     * @param device 需要发送的设备
     * @param data 需要发送的数据
     * @return 是否发送成功
     */
    boolean sendDataToDevice(BluetoothDevice device, byte[] data);
}
