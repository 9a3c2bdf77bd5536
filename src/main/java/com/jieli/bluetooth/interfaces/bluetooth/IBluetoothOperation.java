/*
 * Declares the Bluetooth layer under the manager: adapter state, classic and BLE scanning, profile
 * and RCSP connections over SPP or BLE, history records, raw writes, and one DataHandler per
 * device for framed RCSP traffic. Events go to the IBluetoothCallback objects registered here.
 * Scanning, connecting and connection checks each have a general form and transport-specific ones,
 * such as startBLEScan, connectSPPDevice, connectBLEDevice and isConnectedSppDevice.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.DataInfo;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.tool.DataHandler;
import com.jieli.rcsp.interfaces.callback.IActionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙业务接口：适配器、扫描、连接、读写与RCSP数据通道
 */
public interface IBluetoothOperation {

    void registerBluetoothCallback(IBluetoothCallback callback);

    void unregisterBluetoothCallback(IBluetoothCallback callback);

    void setBluetoothOption(BluetoothOption option);

    BluetoothOption getBluetoothOption();

    void syncHistoryBtDeviceRecord();

    boolean isBluetoothEnabled();

    boolean enableBluetooth();

    boolean disableBluetooth();

    int startDeviceScan(long timeout);

    int stopDeviceScan();

    int startBLEScan(long timeout);

    int stopBLEScan();

    boolean isScanning();

    ArrayList<BluetoothDevice> getDiscoveredBluetoothDevices();

    /**
     * @return a BluetoothProfile connection state
     */
    int isConnectedByProfile(BluetoothDevice device);

    void startConnectByBreProfiles(BluetoothDevice device);

    boolean disconnectByProfiles(BluetoothDevice device);

    boolean fastConnect();

    boolean tryToUnPair(BluetoothDevice device);

    void synchronizationBtDeviceStatus();

    BluetoothDevice getConnectedDevice();

    void setConnectedDevice(BluetoothDevice device);

    List<BluetoothDevice> getConnectedDeviceList();

    boolean isConnectedDevice(BluetoothDevice device);

    BluetoothDevice getConnectingDevice();

    boolean isConnecting();

    /**
     * @return 0 when the connection was started
     */
    int connectBtDevice(BluetoothDevice device);

    int connectSPPDevice(BluetoothDevice device);

    int connectBLEDevice(BluetoothDevice device);

    void disconnectBtDevice(BluetoothDevice device);

    boolean isConnectedBLEDevice(BluetoothDevice device);

    boolean isConnectedSppDevice(BluetoothDevice device);

    void removeHistoryDevice(HistoryBluetoothDevice device, IActionCallback<HistoryBluetoothDevice> callback);

    /**
     * Writes differ by transport: a BLE write names the GATT service and characteristic by UUID,
     * while an SPP write takes only the bytes.
     */
    boolean writeDataToBLEDevice(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, byte[] data);

    boolean writeDataToSppDevice(BluetoothDevice device, byte[] data);

    boolean checkDeviceIsCertify(BluetoothDevice device);

    /**
     * The returned DataHandler numbers, frames, sends and resends this device's RCSP packets on
     * its own work thread. Its addSendData drops a DataInfo without a base packet, and its release
     * fails every waiting command with error 2.
     */
    DataHandler getDataHandler(BluetoothDevice device);

    void addDataInfo(BluetoothDevice device, DataInfo dataInfo);

    void destroy();
}
