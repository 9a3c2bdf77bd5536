/*
 * Holds the reason a device returns when a classic scan stops. Unlike StopFileTransferResponse,
 * the value is fixed in the constructor and has no setter.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 停止扫描经典蓝牙的回复
 */
public class StopPeripheralsScanResponse extends CommonResponse {
    private int reason;

    public StopPeripheralsScanResponse(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "StopPeripheralsScanResponse{reason=" + reason + '}';
    }
}
