package com.jieli.filebrowse.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 设备存储器信息
 * <p>index: the storage slot (0 = USB, 1 = SD0, 2 = SD1); devHandler is the handle the device reports for it.</p>
 */
public class SDCardBean {
    private int index;
    private int devHandler;
    private BluetoothDevice device;

    public int getIndex() {
        return index;
    }

    public SDCardBean setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getDevHandler() {
        return devHandler;
    }

    public SDCardBean setDevHandler(int devHandler) {
        this.devHandler = devHandler;
        return this;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public SDCardBean setDevice(BluetoothDevice device) {
        this.device = device;
        return this;
    }

    @Override
    public String toString() {
        return "SDCardBean{index=" + index + ", devHandler=" + devHandler + ", device=" + device + '}';
    }
}
