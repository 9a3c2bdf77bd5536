/*
 * Declares the app-facing Bluetooth device manager: event listeners, turning the adapter on or
 * off, scanning, connecting by profiles or directly, the history device list, and sending
 * commands, bulk data and command responses. DataHandler drives it from the other side, writing
 * each RCSP frame through sendDataToDevice and reporting command failures through
 * errorEventCallback. Several methods come in pairs, one for the current device and one that takes
 * a BluetoothDevice: disconnect, sendCommandAsync, sendData and sendCommandResponse.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.rcsp.interfaces.callback.IActionCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspCommandCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备管理接口
 */
public interface IBluetoothManager {

    boolean addEventListener(IBluetoothEventListener listener);

    boolean removeEventListener(IBluetoothEventListener listener);

    void configure(BluetoothOption btOption);

    boolean isBluetoothEnabled();

    boolean openOrCloseBluetooth(boolean open);

    int scan(int timeoutSec);

    int scan(int scanType, int timeoutSec);

    int stopScan();

    boolean isConnectedByProfile(BluetoothDevice device);

    void startConnectByBreProfiles(BluetoothDevice device);

    boolean disconnectByProfiles(BluetoothDevice device);

    boolean fastConnect();

    void disconnect();

    ArrayList<BluetoothDevice> getFoundedBluetoothDevices();

    void connect(BluetoothDevice device);

    void disconnect(BluetoothDevice device);

    List<HistoryBluetoothDevice> getHistoryBluetoothDeviceList();

    void clearHistoryDeviceRecord();

    void removeHistoryDevice(HistoryBluetoothDevice device, IActionCallback<HistoryBluetoothDevice> callback);

    String getMappedDeviceAddress(String addr);

    void synchronizationBtDeviceStatus();

    int unPair(BluetoothDevice device);

    BluetoothDevice getConnectedDevice();

    /**
     * Called by the link layer to write an RCSP frame to the device.
     */
    boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    /**
     * Called by the link layer with the bytes the device sent.
     */
    void receiveDataFromDevice(BluetoothDevice device, byte[] data);

    /**
     * DataHandler calls this on the main thread, after the failed command's own callbacks, with
     * the command's opcode set on the error. The codes it sends are 2 (device disconnected), 3
     * (send failed), 5 (reply not parsed) and 7 (reply timeout).
     */
    void errorEventCallback(BaseError error);

    void sendCommandAsync(CommandBase cmd, int timeout, CommandCallback callback);

    void sendCommandAsync(BluetoothDevice device, CommandBase cmd, int timeout, RcspCommandCallback rcspCmdCallback);

    void sendData(CommandBase cmd, byte[] huge_data);

    void sendData(BluetoothDevice device, CommandBase cmd, byte[] huge_data);

    void sendCommandResponse(CommandBase command);

    void sendCommandResponse(BluetoothDevice device, CommandBase command);

    List<BluetoothDevice> getConnectedDeviceList();

    boolean isConnectedBtDevice(BluetoothDevice device);

    boolean isUseBtDevice(BluetoothDevice device);

    void switchConnectedDevice(BluetoothDevice device);

    void destroy();
}
