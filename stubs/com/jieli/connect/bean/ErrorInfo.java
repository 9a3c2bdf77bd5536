/*
 * Stand-in for the vendor's connection library com.jieli.connect (not served by any registry):
 * an error of the connection layer and the device it concerns.
 */
package com.jieli.connect.bean;

import android.bluetooth.BluetoothDevice;

public class ErrorInfo {
    private final BluetoothDevice device;
    private final int code;
    private final String message;

    public ErrorInfo(BluetoothDevice device, int code, String message) {
        this.device = device;
        this.code = code;
        this.message = message;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{device=" + device + ", code=" + code + ", message='" + message + "'}";
    }
}
