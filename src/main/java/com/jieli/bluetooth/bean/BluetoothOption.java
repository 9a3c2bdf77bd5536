/*
 * Bundles the settings that connecting to and scanning for a device read: link preference,
 * reconnect, BLE timing, MTU and a name filter are settable, while scan mode, scan strategy,
 * multi-device use and the four UUIDs are final and fixed at the values below. The UUIDs use the
 * Bluetooth base UUID form, with 16-bit ids fd00, fd01 and fd02 for the BLE service, write and
 * notify characteristics, and 1101, the standard Serial Port Profile id, for SPP.
 */
package com.jieli.bluetooth.bean;

import com.jieli.filebrowse.interfaces.OnFileBrowseCallback;
import com.jieli.filebrowse.interfaces.OnLrcCallback;

import java.util.UUID;

/**
 * 蓝牙连接与扫描的配置
 */
public class BluetoothOption {
    private int priority = 0;                   //preferred link of a dual-mode device, 0: BLE, 1: SPP
    private boolean reconnect = false;
    /**
     * Default 500 ms between BLE operations; no lower bound is checked on set.
     */
    private int bleIntervalMs = 500;
    /**
     * Default 2000 ms; setTimeoutMs accepts any value, zero or negative included.
     */
    private int timeoutMs = 2000;
    /**
     * Requested MTU, 512 by default.
     */
    private int mtu = 512;
    private String scanFilterData = "";         //name prefix of the devices a filtered scan keeps
    private final int bleScanMode = -2;              //ScanSettings scan mode; below -1: platform default
    private final int bleScanStrategy = 0;           //0: every named device; else filtered by scanFilterData
    /**
     * Final and false, so isUseMultiDevice always reports a single device.
     */
    private final boolean useMultiDevice = false;
    private final UUID bleServiceUUID = UUID.fromString("0000fd00-0000-1000-8000-00805f9b34fb");
    private final UUID bleWriteUUID = UUID.fromString("0000fd01-0000-1000-8000-00805f9b34fb");
    private final UUID bleNotificationUUID = UUID.fromString("0000fd02-0000-1000-8000-00805f9b34fb");
    private final UUID sppUUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private OnFileBrowseCallback fileBrowse;
    private OnLrcCallback onLrcCallback;

    public static BluetoothOption createDefaultOption() {
        // A new instance on each call, so changing one option never alters another caller's.
        return new BluetoothOption();
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public int getBleIntervalMs() {
        return bleIntervalMs;
    }

    public void setBleIntervalMs(int bleIntervalMs) {
        this.bleIntervalMs = bleIntervalMs;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public String getScanFilterData() {
        return scanFilterData;
    }

    public void setScanFilterData(String scanFilterData) {
        this.scanFilterData = scanFilterData;
    }

    public int getBleScanMode() {
        return bleScanMode;
    }

    public int getBleScanStrategy() {
        return bleScanStrategy;
    }

    public boolean isUseMultiDevice() {
        return useMultiDevice;
    }

    public UUID getBleServiceUUID() {
        return bleServiceUUID;
    }

    public UUID getBleWriteUUID() {
        return bleWriteUUID;
    }

    public UUID getBleNotificationUUID() {
        return bleNotificationUUID;
    }

    public UUID getSppUUID() {
        return sppUUID;
    }

    public OnFileBrowseCallback getFileBrowse() {
        return fileBrowse;
    }

    public OnLrcCallback getOnLrcCallback() {
        return onLrcCallback;
    }

    @Override
    public String toString() {
        // The two callbacks are left out of the text.
        return "BluetoothOption{priority=" + priority + ", reconnect=" + reconnect + ", bleIntervalMs=" + bleIntervalMs
                + ", timeoutMs=" + timeoutMs + ", mtu=" + mtu + ", scanFilterData='" + scanFilterData
                + "', bleScanMode=" + bleScanMode + ", bleScanStrategy=" + bleScanStrategy
                + ", useMultiDevice=" + useMultiDevice + ", bleServiceUUID=" + bleServiceUUID
                + ", bleWriteUUID=" + bleWriteUUID + ", bleNotificationUUID=" + bleNotificationUUID
                + ", sppUUID=" + sppUUID + '}';
    }
}
