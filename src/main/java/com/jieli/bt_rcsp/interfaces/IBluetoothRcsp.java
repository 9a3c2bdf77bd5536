/*
 * Declares the RCSP Bluetooth API: listener and event registration, configuration and teardown,
 * scanning, connecting and switching devices, raw data and command sending, and the connection
 * history list. The shown code has no implementation. Scan and connection outcomes come back
 * through the registered BtRcspListener callbacks, while command replies and history removal take
 * their own callback arguments.
 */
package com.jieli.bt_rcsp.interfaces;

import android.bluetooth.BluetoothDevice;

import com.jieli.connect.bean.BluetoothOption;
import com.jieli.connect.bean.history.HistoryRecord;
import com.jieli.connect.interfaces.callback.OnHistoryRecordCallback;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.rcsp.interfaces.rcsp.OnRcspEventCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspCommandCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙RCSP协议命令的接口定义
 */
public interface IBluetoothRcsp {

    /**
     * Takes the abstract BtRcspListener, not OnBtRcspListener, so callers pass a subclass that
     * overrides only what it needs.
     */
    void addOnBtRcspListener(BtRcspListener listener);

    void removeOnBtRcspListener(BtRcspListener listener);

    /**
     * Device events (volume, EQ, light...) parsed from the RCSP data.
     */
    void addOnRcspEventCallback(OnRcspEventCallback callback);

    void removeOnRcspEventCallback(OnRcspEventCallback callback);

    void configure(BluetoothOption option);

    void destroy();

    /**
     * 开始搜索设备
     *
     * @param scanType 搜索类型
     * @param timeOut  搜索超时时长
     * @return true:开始搜索设备 false:不能搜索设备
     */
    boolean scan(int scanType, int timeOut);

    boolean stopScan();

    boolean isScanning();

    boolean isAuthDevice(BluetoothDevice device);

    /**
     * Both the argument and the result are plain address strings, not BluetoothDevice objects.
     */
    String getMappedDeviceAddress(String address);

    void connect(BluetoothDevice device);

    void disconnect(BluetoothDevice device);

    /**
     * Several devices may be connected at once, given getConnectedDeviceList and
     * switchConnectedDevice, so this and getConnectedDevice can disagree about a device.
     */
    boolean isConnectedBtDevice(BluetoothDevice device);

    boolean isUseBtDevice(BluetoothDevice device);

    BluetoothDevice getConnectedDevice();

    boolean isDeviceConnecting();

    boolean isConnectedByProfile(BluetoothDevice device);

    boolean disconnectByProfiles(BluetoothDevice device);

    boolean unPair(BluetoothDevice device);

    /**
     * 切换设备
     *
     * @param device 待切换到的已连接设备
     */
    void switchConnectedDevice(BluetoothDevice device);

    List<BluetoothDevice> getConnectedDeviceList();

    BluetoothDevice getConnectingDevice();

    void startConnectByBreProfiles(BluetoothDevice device);

    /**
     * 发送RCSP数据
     *
     * @return 发送数据结果
     */
    boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    /**
     * 发送命令
     */
    void sendCommandAsync(BluetoothDevice device, CommandBase cmd, int timeout, RcspCommandCallback callback);

    /**
     * 发送命令
     */
    void sendCommandResponse(BluetoothDevice device, CommandBase cmd, RcspCommandCallback callback);

    /**
     * Returns a concrete ArrayList, unlike the List returned by getConnectedDeviceList.
     */
    ArrayList<BluetoothDevice> getFoundedBluetoothDevices();

    boolean fastConnect();

    List<HistoryRecord> getHistoryRecordList();

    HistoryRecord getHistoryRecord(BluetoothDevice device);

    /**
     * Takes the address as a string and a callback, so it can remove a record for a device with no
     * BluetoothDevice object at hand.
     */
    void removeHistoryRecord(String deviceMac, OnHistoryRecordCallback callback);

    void clearHistoryRecords();

}
