/*
 * Mutable holder of a status int and a handle int for each of four storages: USB, two SD slots and
 * flash. Every setter returns this, so all eight fields can be filled in one chained expression,
 * and toString prints them for logging. Each field stays 0 until it is set.
 */
package com.jieli.rcsp.bean.device;

/**
 * 设备存储器信息：各存储器的在线状态与句柄
 */
public class DevStorageInfo {
    /**
     * Status values are raw ints; no allowed values are defined or checked in this class.
     */
    private int usbStatus;
    private int sd0Status;
    private int sd1Status;
    private int flashStatus;
    /**
     * Despite the name, these are plain ints, one per storage, each paired with the status field
     * of the same storage.
     */
    private int usbHandler;
    private int sd0Handler;
    private int sd1Handler;
    private int flashHandler;

    public int getUsbStatus() {
        return usbStatus;
    }

    /**
     * Returns this, as do the other seven setters, so calls can be chained.
     */
    public DevStorageInfo setUsbStatus(int usbStatus) {
        this.usbStatus = usbStatus;
        return this;
    }

    public int getSd0Status() {
        return sd0Status;
    }

    public DevStorageInfo setSd0Status(int sd0Status) {
        this.sd0Status = sd0Status;
        return this;
    }

    public int getSd1Status() {
        return sd1Status;
    }

    public DevStorageInfo setSd1Status(int sd1Status) {
        this.sd1Status = sd1Status;
        return this;
    }

    public int getFlashStatus() {
        return flashStatus;
    }

    public DevStorageInfo setFlashStatus(int flashStatus) {
        this.flashStatus = flashStatus;
        return this;
    }

    public int getUsbHandler() {
        return usbHandler;
    }

    public DevStorageInfo setUsbHandler(int usbHandler) {
        this.usbHandler = usbHandler;
        return this;
    }

    public int getSd0Handler() {
        return sd0Handler;
    }

    public DevStorageInfo setSd0Handler(int sd0Handler) {
        this.sd0Handler = sd0Handler;
        return this;
    }

    public int getSd1Handler() {
        return sd1Handler;
    }

    public DevStorageInfo setSd1Handler(int sd1Handler) {
        this.sd1Handler = sd1Handler;
        return this;
    }

    public int getFlashHandler() {
        return flashHandler;
    }

    public DevStorageInfo setFlashHandler(int flashHandler) {
        this.flashHandler = flashHandler;
        return this;
    }

    @Override
    public String toString() {
        // Prints the four status fields first, then the four handle fields.
        return "DevStorageInfo{usbStatus=" + usbStatus + ", sd0Status=" + sd0Status + ", sd1Status=" + sd1Status
                + ", flashStatus=" + flashStatus + ", usbHandler=" + usbHandler + ", sd0Handler=" + sd0Handler
                + ", sd1Handler=" + sd1Handler + ", flashHandler=" + flashHandler + '}';
    }
}
