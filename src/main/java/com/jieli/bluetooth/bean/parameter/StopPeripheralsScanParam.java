/*
 * Stops a classic Bluetooth scan with a one-byte payload. The int reason keeps only its low 8 bits
 * when sent, e.g. -1 goes out as 0xFF.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 停止扫描经典蓝牙参数：reason(1)
 */
public class StopPeripheralsScanParam extends BaseParameter {
    private final int reason;

    public StopPeripheralsScanParam(int reason) {
        this.reason = reason;
    }

    @Override
    public byte[] getParamData() {
        return new byte[]{(byte) reason};
    }

    @Override
    public String toString() {
        return "StopPeripheralsScanParam{reason=" + reason + '}';
    }
}
