/*
 * Declares the application-level Bluetooth events. These cover adapter and discovery state, found
 * devices, bonding and connection changes, A2DP, HFP and SPP profile states, incoming commands,
 * data and voice, and errors. IBluetoothCallback extends this interface with link-level events,
 * and BluetoothCallbackImpl gives every method an empty body.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

/**
 * 蓝牙事件监听器
 */
public interface IBluetoothEventListener {

    void onAdapterStatus(boolean bEnabled, boolean bHasBle);

    /**
     * bBle separates BLE discovery from classic discovery, and bStart separates start from stop,
     * so this one method reports all four transitions.
     */
    void onDiscoveryStatus(boolean bBle, boolean bStart);

    void onDiscovery(BluetoothDevice device);

    void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage);

    void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage);

    void onBondStatus(BluetoothDevice device, int status);

    void onConnection(BluetoothDevice device, int status);

    void onSwitchConnectedDevice(BluetoothDevice device);

    void onA2dpStatus(BluetoothDevice device, int status);

    void onHfpStatus(BluetoothDevice device, int status);

    void onSppStatus(BluetoothDevice device, int status);

    void onDeviceCommand(BluetoothDevice device, CommandBase cmd);

    void onDeviceData(BluetoothDevice device, byte[] data);

    void onDeviceVoiceData(BluetoothDevice device, byte[] data);

    void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData);

    void onDeviceVadEnd(BluetoothDevice device);

    void onError(BaseError error);
}
