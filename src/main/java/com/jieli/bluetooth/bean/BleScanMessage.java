/*
 * Holds what is kept from one BLE advertisement: its raw bytes, signal strength and whether the
 * device may be connected, with chained setters.
 */
package com.jieli.bluetooth.bean;

import com.jieli.bluetooth.utils.CHexConver;

/**
 * 一条BLE广播的解析结果
 */
public class BleScanMessage {
    private byte[] rawData;
    private int rssi;
    private boolean enableConnect;
    private boolean showDialog;

    public byte[] getRawData() {
        return rawData;
    }

    /**
     * Each setter returns this, so a message can be built in one expression.
     */
    public BleScanMessage setRawData(byte[] rawData) {
        this.rawData = rawData;
        return this;
    }

    public int getRssi() {
        return rssi;
    }

    public BleScanMessage setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    public boolean isEnableConnect() {
        return enableConnect;
    }

    public BleScanMessage setEnableConnect(boolean enableConnect) {
        this.enableConnect = enableConnect;
        return this;
    }

    /**
     * No setter for this flag exists in the class, so it keeps its default of false.
     */
    public boolean isShowDialog() {
        return showDialog;
    }

    @Override
    public String toString() {
        // The raw bytes are printed as hex after the flags.
        return "BleScanMessage{rssi=" + rssi + ", enableConnect=" + enableConnect + ", showDialog=" + showDialog
                + ", rawData=" + CHexConver.byte2HexStr(rawData) + '}';
    }
}
