/*
 * Base of command replies; keeps the reply's raw bytes for subclasses and logging.
 */
package com.jieli.bluetooth.bean.base;

import com.jieli.bluetooth.utils.CHexConver;

/**
 * 命令回复基类，保存回复的原始数据
 */
public class CommonResponse {
    private byte[] rawData;

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    @Override
    public String toString() {
        // The raw bytes are printed as hex.
        return "CommonResponse{rawData=" + CHexConver.byte2HexStr(rawData) + '}';
    }
}
