/*
 * Bundles what one removal of a remembered device needs: the stored history record, and two
 * Android BluetoothDevice handles, one for the history device and one for a mapped device. It also
 * holds a callback typed on the history record. It carries data only; whatever runs the removal
 * reads the values back through the getters.
 */
package com.jieli.bluetooth.bean.history;

import android.bluetooth.BluetoothDevice;

import com.jieli.rcsp.interfaces.callback.IActionCallback;

/**
 * 移除历史设备任务
 */
public class RemoveHistoryDeviceTask {

    private HistoryBluetoothDevice mHistoryBluetoothDevice;
    private BluetoothDevice mHistoryDevice;
    private BluetoothDevice mMappedDevice;
    private IActionCallback<HistoryBluetoothDevice> mCallback;

    /**
     * Leaves every field null, to be filled in later through the setters.
     */
    public RemoveHistoryDeviceTask() {
    }

    public RemoveHistoryDeviceTask(HistoryBluetoothDevice mHistoryBluetoothDevice, BluetoothDevice mHistoryDevice,
                                   BluetoothDevice mMappedDevice, IActionCallback<HistoryBluetoothDevice> mCallback) {
        // The all-argument constructor routes through the setters, so any rule added to a setter
        // later also applies here.
        setHistoryBluetoothDevice(mHistoryBluetoothDevice);
        setHistoryDevice(mHistoryDevice);
        setMappedDevice(mMappedDevice);
        setCallback(mCallback);
    }

    public HistoryBluetoothDevice getHistoryBluetoothDevice() {
        return mHistoryBluetoothDevice;
    }

    public void setHistoryBluetoothDevice(HistoryBluetoothDevice mHistoryBluetoothDevice) {
        this.mHistoryBluetoothDevice = mHistoryBluetoothDevice;
    }

    public BluetoothDevice getHistoryDevice() {
        return mHistoryDevice;
    }

    public void setHistoryDevice(BluetoothDevice mHistoryDevice) {
        this.mHistoryDevice = mHistoryDevice;
    }

    public BluetoothDevice getMappedDevice() {
        return mMappedDevice;
    }

    public void setMappedDevice(BluetoothDevice mMappedDevice) {
        this.mMappedDevice = mMappedDevice;
    }

    public IActionCallback<HistoryBluetoothDevice> getCallback() {
        return mCallback;
    }

    public void setCallback(IActionCallback<HistoryBluetoothDevice> mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public String toString() {
        // The history record part prints as its Gson JSON. The callback prints as its default
        // object string unless it overrides toString.
        return "RemoveHistoryDeviceTask{" +
                "mHistoryBluetoothDevice=" + mHistoryBluetoothDevice +
                ", mHistoryDevice=" + mHistoryDevice +
                ", mMappedDevice=" + mMappedDevice +
                ", mCallback=" + mCallback +
                '}';
    }
}
