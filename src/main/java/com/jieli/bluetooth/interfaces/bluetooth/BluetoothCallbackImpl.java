/*
 * Gives every method of IBluetoothCallback an empty body, including those inherited from
 * IBluetoothEventListener, so a subclass overrides only the events it needs and the others are
 * ignored. The class is abstract even though it declares no abstract method, so it must be
 * subclassed before it can be used. If a method is added to either interface, it needs an empty
 * override here too, or every concrete subclass that does not implement it will stop compiling.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙回调的空实现，按需重写
 */
public abstract class BluetoothCallbackImpl implements IBluetoothCallback {

    @Override
    public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
    }

    @Override
    public void onDiscoveryStatus(boolean bBle, boolean bStart) {
    }

    @Override
    public void onDiscovery(BluetoothDevice device) {
    }

    /**
     * Overloads the single-argument onDiscovery, which also has an empty body, so overriding one
     * of them does not route calls to the other; a subclass that wants both forms must override
     * both.
     */
    @Override
    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    @Override
    public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    @Override
    public void onBondStatus(BluetoothDevice device, int status) {
    }

    @Override
    public void onConnection(BluetoothDevice device, int status) {
    }

    @Override
    public void onSwitchConnectedDevice(BluetoothDevice device) {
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
    public void onDeviceCommand(BluetoothDevice device, CommandBase cmd) {
    }

    @Override
    public void onDeviceData(BluetoothDevice device, byte[] data) {
    }

    @Override
    public void onDeviceVoiceData(BluetoothDevice device, byte[] data) {
    }

    /**
     * Overloads onDeviceVoiceData(byte[]). A subclass overriding only the raw-bytes form receives
     * nothing through this VoiceData form, and the reverse is also true.
     */
    @Override
    public void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData) {
    }

    @Override
    public void onDeviceVadEnd(BluetoothDevice device) {
    }

    /**
     * Errors are dropped silently unless a subclass overrides this method.
     */
    @Override
    public void onError(BaseError error) {
    }

    @Override
    public void onDeviceUuidsDiscovery(BluetoothDevice device, ParcelUuid[] uuids) {
    }

    @Override
    public void onSppDataNotification(BluetoothDevice device, byte[] data) {
    }

    @Override
    public void onBleConnection(BluetoothDevice device, int status) {
    }

    @Override
    public void onBleServiceDiscovery(BluetoothDevice device, int status, List<BluetoothGattService> services) {
    }

    @Override
    public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicsUuid, byte[] data) {
    }

    @Override
    public void onBleWriteStatus(BluetoothDevice device, UUID serviceUuid, UUID characteristicsUuid, byte[] data, int status) {
    }

    @Override
    public void onBleNotificationStatus(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, boolean bEnabled) {
    }

    @Override
    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
    }

    @Override
    public void onBtDeviceConnectStatus(BluetoothDevice device, int status) {
    }

    /**
     * Unlike the other methods here, this one receives a BluetoothGatt rather than a
     * BluetoothDevice, so any override must get the device from the gatt itself.
     */
    @Override
    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
    }
}
