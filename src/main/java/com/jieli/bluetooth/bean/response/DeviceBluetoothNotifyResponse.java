/*
 * Carries the classic Bluetooth state value btOp reported by the device; it is fixed at
 * construction because there is no setter.
 */
package com.jieli.bluetooth.bean.response;

/**
 * 设备经典蓝牙状态参数
 */
public class DeviceBluetoothNotifyResponse extends CustomCommonResponse {

    private int btOp;

    public DeviceBluetoothNotifyResponse(int btOp) {
        this.btOp = btOp;
    }

    public int getBtOp() {
        return btOp;
    }

    @Override
    public String toString() {
        return "DeviceBluetoothNotifyResponse{" +
                "btOp=" + btOp +
                "} " + super.toString();
    }
}
