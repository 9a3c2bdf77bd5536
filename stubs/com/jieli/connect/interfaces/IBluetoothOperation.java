/*
 * Stand-in for the vendor's connection library com.jieli.connect (not served by any registry):
 * the connection operations BtRcspManager uses.
 */
package com.jieli.connect.interfaces;

import android.bluetooth.BluetoothDevice;

import com.jieli.connect.bean.BluetoothOption;
import com.jieli.connect.bean.history.HistoryRecord;
import com.jieli.connect.interfaces.callback.BluetoothEventCallback;
import com.jieli.connect.interfaces.callback.OnHistoryRecordCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public interface IBluetoothOperation {

    void setBluetoothOption(BluetoothOption option);

    BluetoothOption getBluetoothOption();

    void registerBluetoothCallback(BluetoothEventCallback callback);

    void unregisterBluetoothCallback(BluetoothEventCallback callback);

    boolean isScanning();

    ArrayList<BluetoothDevice> getDiscoveredBluetoothDevices();

    /**
     * @param type 0: BLE, 1: classic
     */
    boolean startDeviceScan(int type, int timeout);

    void stopBLEScan();

    void stopDeviceScan();

    /**
     * @return a BluetoothProfile connection state of the device's A2DP or HFP link
     */
    int isConnectedByProfile(BluetoothDevice device);

    void startConnectByBreProfiles(BluetoothDevice device);

    boolean disconnectByProfiles(BluetoothDevice device);

    boolean tryToUnPair(BluetoothDevice device);

    boolean isConnecting();

    BluetoothDevice getConnectedDevice();

    BluetoothDevice getConnectingDevice();

    /**
     * @param way 0: BLE, 1: SPP
     */
    void connectBtDevice(BluetoothDevice device, int way);

    void disconnectBtDevice(BluetoothDevice device);

    boolean isConnectedDevice(BluetoothDevice device);

    boolean isConnectedBLEDevice(BluetoothDevice device);

    boolean isConnectedSppDevice(BluetoothDevice device);

    boolean writeDataToBLEDevice(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data);

    boolean writeDataToSppDevice(BluetoothDevice device, byte[] data);

    List<BluetoothDevice> getConnectedDeviceList();

    List<HistoryRecord> getHistoryRecordList();

    HistoryRecord getHistoryRecord(BluetoothDevice device);

    String getMappedDeviceAddress(String address);

    void removeHistoryRecord(String address, OnHistoryRecordCallback callback);

    void clearHistoryRecords();

    boolean requestBleMtu(BluetoothDevice device, int mtu);

    int getBleMtu(BluetoothDevice device);

    void destroy();
}
