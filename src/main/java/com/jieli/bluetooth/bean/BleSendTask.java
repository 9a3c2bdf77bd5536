/*
 * Describes one BLE write: the target device, the service and characteristic UUIDs, the bytes to
 * send and a status code. Setters return the task so calls can be chained. Two tasks count as
 * equal when device, service UUID and characteristic UUID match, whatever their data or status, so
 * hash-based collections treat tasks for the same characteristic as one entry.
 */
package com.jieli.bluetooth.bean;

import android.bluetooth.BluetoothDevice;

import java.util.Arrays;
import java.util.UUID;

public class BleSendTask {

    private BluetoothDevice mDevice;
    private UUID serviceUUID;
    private UUID characteristicUUID;
    private byte[] data;
    /**
     * Stays -1 until setStatus assigns another value.
     */
    private int status = -1;//任务状态

    public BleSendTask( BluetoothDevice mDevice, UUID serviceUUID, UUID characteristicUUID, byte[] data) {
        this.mDevice = mDevice;
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
        this.data = data;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public BleSendTask setDevice(BluetoothDevice device) {
        mDevice = device;
        return this;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public BleSendTask setServiceUUID(UUID serviceUUID) {
        this.serviceUUID = serviceUUID;
        return this;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public BleSendTask setCharacteristicUUID(UUID characteristicUUID) {
        this.characteristicUUID = characteristicUUID;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public BleSendTask setData(byte[] data) {
        this.data = data;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public BleSendTask setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String toString() {
        return "BleSendTask{" +
                "mDevice=" + mDevice +
                ", serviceUUID=" + serviceUUID +
                ", characteristicUUID=" + characteristicUUID +
                ", data=" + Arrays.toString(data) +
                ", status=" + status +
                '}';
    }

    @Override
    public int hashCode() {
        // Summing the same three fields that equals compares keeps equal tasks at equal hashes;
        // with any of them null the identity hash is used.
        if(mDevice != null && serviceUUID != null && characteristicUUID != null){
            return mDevice.hashCode() + serviceUUID.hashCode() + characteristicUUID.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof BleSendTask){
            BleSendTask other = (BleSendTask)obj;
            // Equality needs all three key fields set on this task; if any is null the method
            // returns false.
            if(mDevice != null && serviceUUID != null && characteristicUUID != null){
                if(mDevice.equals(other.getDevice())
                        && serviceUUID.equals(other.getServiceUUID())
                        && characteristicUUID.equals(other.getCharacteristicUUID())){
                    return true;
                }
            }
        }
        return false;
    }
}
