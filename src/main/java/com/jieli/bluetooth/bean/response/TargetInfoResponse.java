/*
 * Collects the device description asked for during connection start-up: the two addresses, a
 * function mask, storage support, SDK type, vid and pid, and volume settings. Setters that take
 * several values fill related fields together. Only the storage mask is decoded here; every other
 * value is stored as given. BluetoothOperationImpl passes a filled instance to DeviceStatusManager
 * before it reports the connection.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 设备信息的回复，由 ParseHelper.parseTargetInfo 填充
 */
public class TargetInfoResponse extends CommonResponse {
    private String edrAddr;
    private String bleAddr;
    /**
     * Kept as the raw mask; nothing in this class decodes its bits.
     */
    private int functionMask;
    /**
     * These three flags have no setters of their own; setStorageMask sets all of them at once.
     */
    private boolean supportUsb;
    private boolean supportSd0;
    private boolean supportSd1;
    private int sdkType;
    private int vid;
    private int pid;
    private int maxVol;
    private boolean supportVolumeSync;

    public String getEdrAddr() {
        return edrAddr;
    }

    public void setEdrAddr(String edrAddr) {
        this.edrAddr = edrAddr;
    }

    public String getBleAddr() {
        return bleAddr;
    }

    public void setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
    }

    public int getFunctionMask() {
        return functionMask;
    }

    public void setFunctionMask(int functionMask) {
        this.functionMask = functionMask;
    }

    public boolean isSupportUsb() {
        return supportUsb;
    }

    public boolean isSupportSd0() {
        return supportSd0;
    }

    public boolean isSupportSd1() {
        return supportSd1;
    }

    /**
     * @param storageMask bit0: USB, bit1: SD card 0, bit2: SD card 1
     */
    public void setStorageMask(int storageMask) {
        // Each flag tests one bit, so a mask of 0x05 gives USB and SD card 1 but not SD card 0.
        // Bits above bit2 are ignored.
        supportUsb = (storageMask & 0x01) != 0;
        supportSd0 = (storageMask & 0x02) != 0;
        supportSd1 = (storageMask & 0x04) != 0;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getVid() {
        return vid;
    }

    public int getPid() {
        return pid;
    }

    public void setVidAndPid(int vid, int pid) {
        this.vid = vid;
        this.pid = pid;
    }

    public int getMaxVol() {
        return maxVol;
    }

    public boolean isSupportVolumeSync() {
        return supportVolumeSync;
    }

    public void setVolumeInfo(int maxVol, boolean supportVolumeSync) {
        this.maxVol = maxVol;
        this.supportVolumeSync = supportVolumeSync;
    }

    @Override
    public String toString() {
        return "TargetInfoResponse{edrAddr='" + edrAddr + "', bleAddr='" + bleAddr + "', functionMask=" + functionMask
                + ", supportUsb=" + supportUsb + ", supportSd0=" + supportSd0 + ", supportSd1=" + supportSd1
                + ", sdkType=" + sdkType + ", vid=" + vid + ", pid=" + pid + ", maxVol=" + maxVol
                + ", supportVolumeSync=" + supportVolumeSync + '}';
    }
}
