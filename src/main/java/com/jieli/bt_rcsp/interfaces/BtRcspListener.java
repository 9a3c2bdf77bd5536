/*
 * Gives every OnBtRcspListener callback an empty body, so a listener can override only the events
 * it cares about. Because addOnBtRcspListener and removeOnBtRcspListener in IBluetoothRcsp take
 * this class rather than the interface, every registered listener is built by subclassing it.
 * BtRcspListenerHelper then calls the same methods on each registered subclass.
 */
package com.jieli.bt_rcsp.interfaces;

import android.bluetooth.BluetoothDevice;

import com.jieli.connect.bean.ErrorInfo;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.CommandBase;

/**
 * 监听回调抽象类
 */
public abstract class BtRcspListener implements OnBtRcspListener {

    @Override
    public void onBtAdapterStatus(boolean bOpened) {

    }

    @Override
    public void onDiscoveryStatus(boolean bStart) {

    }

    @Override
    public void onDiscovery(BluetoothDevice bluetoothDevice, BleScanMessage bleScanMessage) {

    }

    @Override
    public void onShowDialog(BluetoothDevice bluetoothDevice, BleScanMessage bleScanMessage) {

    }

    @Override
    public void onBondStatus(BluetoothDevice device, int status) {

    }

    @Override
    public void onA2dpStatus(BluetoothDevice device, int status) {

    }

    @Override
    public void onHfpStatus(BluetoothDevice device, int status) {

    }

    @Override
    public void onSppStatus(BluetoothDevice device, int status) {

    }

    @Override
    public void onBleStatus(BluetoothDevice device, int status) {

    }

    @Override
    public void onConnection(BluetoothDevice device, int status) {

    }

    @Override
    public void onSwitchConnectedDevice(BluetoothDevice device) {

    }

    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {

    }

    @Override
    public void onDeviceData(BluetoothDevice device, byte[] data) {

    }

    /**
     * Like every method here, this does nothing unless it is overridden, so errors are dropped
     * silently for listeners that skip it.
     */
    @Override
    public void onError(BluetoothDevice device, ErrorInfo error) {

    }
}
