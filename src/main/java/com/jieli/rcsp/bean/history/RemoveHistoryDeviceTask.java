/*
 * Groups what one removal of a history device needs: the stored record, the Bluetooth device for
 * that record, a mapped device, and the callback that receives the record. It only holds these
 * values and runs no removal logic. The all-arguments constructor routes through the setters, and
 * every field may also be set or replaced afterwards.
 */
package com.jieli.rcsp.bean.history;

import android.bluetooth.BluetoothDevice;

import com.jieli.rcsp.interfaces.callback.IActionCallback;

/**
 * 移除历史设备任务
 */
public class RemoveHistoryDeviceTask {
    private HistoryBluetoothDevice mHistoryBluetoothDevice;
    /**
     * Bluetooth device that corresponds to the stored history record.
     */
    private BluetoothDevice mHistoryDevice;
    /**
     * Second Bluetooth device carried with the task alongside the history device; may be null when
     * the caller passes none.
     */
    private BluetoothDevice mMappedDevice;
    /**
     * Receives the result of the removal, typed on the history record.
     */
    private IActionCallback<HistoryBluetoothDevice> mCallback;

    public RemoveHistoryDeviceTask() {
    }

    public RemoveHistoryDeviceTask(HistoryBluetoothDevice historyBluetoothDevice, BluetoothDevice historyDevice, BluetoothDevice mappedDevice, IActionCallback<HistoryBluetoothDevice> callback) {
        setHistoryBluetoothDevice(historyBluetoothDevice);
        setHistoryDevice(historyDevice);
        setMappedDevice(mappedDevice);
        setCallback(callback);
    }

    public HistoryBluetoothDevice getHistoryBluetoothDevice() {
        return mHistoryBluetoothDevice;
    }

    public void setHistoryBluetoothDevice(HistoryBluetoothDevice historyBluetoothDevice) {
        mHistoryBluetoothDevice = historyBluetoothDevice;
    }

    public BluetoothDevice getHistoryDevice() {
        return mHistoryDevice;
    }

    public void setHistoryDevice(BluetoothDevice historyDevice) {
        mHistoryDevice = historyDevice;
    }

    public BluetoothDevice getMappedDevice() {
        return mMappedDevice;
    }

    public void setMappedDevice(BluetoothDevice mappedDevice) {
        mMappedDevice = mappedDevice;
    }

    public IActionCallback<HistoryBluetoothDevice> getCallback() {
        return mCallback;
    }

    public void setCallback(IActionCallback<HistoryBluetoothDevice> callback) {
        mCallback = callback;
    }

    @Override
    public String toString() {
        // Concatenates each field's own toString: the record appears as its Gson JSON, null fields
        // print as "null", and the callback shows whatever its toString returns.
        return "RemoveHistoryDeviceTask{" +
                "mHistoryBluetoothDevice=" + mHistoryBluetoothDevice +
                ", mHistoryDevice=" + mHistoryDevice +
                ", mMappedDevice=" + mMappedDevice +
                ", mCallback=" + mCallback +
                '}';
    }
}
