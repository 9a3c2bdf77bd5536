/*
 * Holds the timeout for a request to start a scan for nearby classic Bluetooth devices;
 * getParamData sends only that timeout, converted by CHexConver.shortToBigBytes.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * 开始扫描周边经典蓝牙设备参数
 */
public class StartPeripheralsScanParam extends BaseParameter {
    private short timeout;

    public StartPeripheralsScanParam(short timeout) {
        this.timeout = timeout;
    }

    public StartPeripheralsScanParam setTimeout(short timeout) {
        this.timeout = timeout;
        return this;
    }

    public short getTimeout() {
        return timeout;
    }

    @Override
    public byte[] getParamData() {
        return CHexConver.shortToBigBytes(timeout);
    }

    @Override
    public String toString() {
        // Logs show this object under the label StartClassBluetoothScanParam, not under its class
        // name.
        return "StartClassBluetoothScanParam{" +
                "timeout=" + timeout +
                "}\n" + super.toString();
    }
}
