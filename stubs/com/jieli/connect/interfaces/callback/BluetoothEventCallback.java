/*
 * Stand-in for the vendor's connection library com.jieli.connect (not served by any registry):
 * the events of the connection layer; each does nothing unless overridden.
 */
package com.jieli.connect.interfaces.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.connect.bean.ErrorInfo;

import java.util.UUID;

public abstract class BluetoothEventCallback {

    public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
    }

    public void onDiscoveryStatus(boolean bBle, boolean bStart) {
    }

    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    public void onBondStatus(BluetoothDevice device, int status) {
    }

    public void onA2dpStatus(BluetoothDevice device, int status) {
    }

    public void onHfpStatus(BluetoothDevice device, int status) {
    }

    /**
     * @param status a BluetoothProfile connection state of the SPP link
     */
    public void onSppStatus(BluetoothDevice device, int status) {
    }

    public void onSppDataNotification(BluetoothDevice device, UUID uuid, byte[] data) {
    }

    /**
     * @param status a BluetoothProfile connection state of the GATT link
     */
    public void onBleConnection(BluetoothDevice device, int status) {
    }

    /**
     * @param block the new MTU
     */
    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
    }

    public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
    }

    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
    }

    public void onBtDeviceConnectStatus(BluetoothDevice device, int status) {
    }

    /**
     * @param status a BluetoothProfile connection state: the link can carry data once connected
     */
    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onError(ErrorInfo errorInfo) {
    }
}
