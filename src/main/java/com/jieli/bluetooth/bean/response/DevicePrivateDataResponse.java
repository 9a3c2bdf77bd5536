/*
 * Collects the device's private data (classic and BLE addresses, protocol MTU, a classic Bluetooth
 * status and a power mode), filled in one field at a time through setters that return this for
 * chaining.
 */
package com.jieli.bluetooth.bean.response;

/**
 * 设备私有数据参数
 */
public class DevicePrivateDataResponse extends CustomCommonResponse {

    private String breAddr;
    private String bleAddr;
    private int protocolMtu;
    /**
     * breStatus and powerMode start at -1, so a reader can tell a field that was never set from a
     * real 0; protocolMtu has no such marker and stays 0 until set.
     */
    private int breStatus = -1;
    private int powerMode = -1;

    public String getBreAddr() {
        return breAddr;
    }

    public DevicePrivateDataResponse setBreAddr(String breAddr) {
        this.breAddr = breAddr;
        return this;
    }

    public String getBleAddr() {
        return bleAddr;
    }

    public DevicePrivateDataResponse setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
        return this;
    }

    public int getProtocolMtu() {
        return protocolMtu;
    }

    public DevicePrivateDataResponse setProtocolMtu(int protocolMtu) {
        this.protocolMtu = protocolMtu;
        return this;
    }

    public int getBreStatus() {
        return breStatus;
    }

    public DevicePrivateDataResponse setBreStatus(int breStatus) {
        this.breStatus = breStatus;
        return this;
    }

    public int getPowerMode() {
        return powerMode;
    }

    public DevicePrivateDataResponse setPowerMode(int powerMode) {
        this.powerMode = powerMode;
        return this;
    }

    @Override
    public String toString() {
        // Unlike the other responses here, this string leaves out super.toString().
        return "DevicePrivateDataResponse{" +
                "breAddr='" + breAddr + '\'' +
                ", bleAddr='" + bleAddr + '\'' +
                ", protocolMtu=" + protocolMtu +
                ", breStatus=" + breStatus +
                ", powerMode=" + powerMode +
                '}';
    }
}
