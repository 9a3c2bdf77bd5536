/*
 * Extends IBluetoothEventListener with link-level events. These cover UUID discovery, raw SPP
 * data, BLE connection and service discovery, characteristic notifications, writes and data block
 * changes, and connection-parameter updates. BluetoothCallbackImpl gives all of these, and the
 * inherited events, empty bodies.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙底层回调：事件监听器的全部事件，加上链路层事件
 */
public interface IBluetoothCallback extends IBluetoothEventListener {

    void onDeviceUuidsDiscovery(BluetoothDevice device, ParcelUuid[] uuids);

    void onSppDataNotification(BluetoothDevice device, byte[] data);

    void onBleConnection(BluetoothDevice device, int status);

    void onBleServiceDiscovery(BluetoothDevice device, int status, List<BluetoothGattService> services);

    /**
     * The BLE data, write and notification-status methods name the characteristic by service UUID
     * plus characteristic UUID, so both values are needed to tell characteristics apart.
     */
    void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicsUuid, byte[] data);

    void onBleWriteStatus(BluetoothDevice device, UUID serviceUuid, UUID characteristicsUuid, byte[] data, int status);

    void onBleNotificationStatus(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, boolean bEnabled);

    void onBleDataBlockChanged(BluetoothDevice device, int block, int status);

    void onBtDeviceConnectStatus(BluetoothDevice device, int status);

    /**
     * The interval, latency and timeout arrive as plain ints alongside the status.
     */
    void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status);
}
