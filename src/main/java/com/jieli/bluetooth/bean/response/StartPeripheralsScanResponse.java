/*
 * Holds the scan state byte returned for a start-scan request, fixed at construction. toString
 * prints it as a signed byte, so 0xFF shows as -1.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 开始扫描经典蓝牙的回复
 */
public class StartPeripheralsScanResponse extends CommonResponse {
    private byte scanState;

    public StartPeripheralsScanResponse(byte scanState) {
        this.scanState = scanState;
    }

    public byte getScanState() {
        return scanState;
    }

    @Override
    public String toString() {
        return "StartPeripheralsScanResponse{scanState=" + scanState + '}';
    }
}
