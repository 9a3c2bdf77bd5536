package com.selvador.tower_heater.bean;

import com.jieli.rcsp.bean.device.LightControlInfo;

/**
 * What the app keeps of the connected device: its volume range and sync flag, and its last light
 * state (null until the device has reported it).
 */
public class DeviceInfo {
    private final int maxVol;
    private final boolean supportVolumeSync;
    private LightControlInfo lightControlInfo;

    public DeviceInfo(int maxVol, boolean supportVolumeSync) {
        this.maxVol = maxVol;
        this.supportVolumeSync = supportVolumeSync;
    }

    public int getMaxVol() {
        return maxVol;
    }

    public boolean isSupportVolumeSync() {
        return supportVolumeSync;
    }

    public LightControlInfo getLightControlInfo() {
        return lightControlInfo;
    }

    public void setLightControlInfo(LightControlInfo lightControlInfo) {
        this.lightControlInfo = lightControlInfo;
    }
}
