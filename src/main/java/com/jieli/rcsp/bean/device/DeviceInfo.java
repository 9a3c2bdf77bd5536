/*
 * Mutable container that groups device-wide state: an address string, volume limit and sync flag,
 * EQ presets, the sound-card EQ, and alarm data. Every field has a plain getter and setter with no
 * checks, so object fields may be null and numbers 0 until set.
 */
package com.jieli.rcsp.bean.device;

/**
 * 设备信息：RCSP初始化时从目标信息得到，之后由设备推送的属性补充
 */
public class DeviceInfo {
    /**
     * Kept as a plain String; no address format is checked here.
     */
    private String edrAddr;
    private int maxVol;
    private boolean supportVolumeSync;
    private EqPresetInfo eqPresetInfo;
    private EqInfo soundCardEqInfo;
    /**
     * Separate from the version field inside alarmListInfo; nothing in this class keeps the two in
     * step.
     */
    private int alarmVersion;
    private AlarmListInfo alarmListInfo;

    public String getEdrAddr() {
        return edrAddr;
    }

    public void setEdrAddr(String edrAddr) {
        this.edrAddr = edrAddr;
    }

    public int getMaxVol() {
        return maxVol;
    }

    public void setMaxVol(int maxVol) {
        this.maxVol = maxVol;
    }

    public boolean isSupportVolumeSync() {
        return supportVolumeSync;
    }

    public void setSupportVolumeSync(boolean supportVolumeSync) {
        this.supportVolumeSync = supportVolumeSync;
    }

    public EqPresetInfo getEqPresetInfo() {
        return eqPresetInfo;
    }

    public void setEqPresetInfo(EqPresetInfo eqPresetInfo) {
        this.eqPresetInfo = eqPresetInfo;
    }

    public EqInfo getSoundCardEqInfo() {
        return soundCardEqInfo;
    }

    public void setSoundCardEqInfo(EqInfo soundCardEqInfo) {
        this.soundCardEqInfo = soundCardEqInfo;
    }

    public int getAlarmVersion() {
        return alarmVersion;
    }

    public void setAlarmVersion(int alarmVersion) {
        this.alarmVersion = alarmVersion;
    }

    public AlarmListInfo getAlarmListInfo() {
        return alarmListInfo;
    }

    public void setAlarmListInfo(AlarmListInfo alarmListInfo) {
        this.alarmListInfo = alarmListInfo;
    }

    @Override
    public String toString() {
        // Leaves out soundCardEqInfo and alarmListInfo, so logged output of this object does not
        // show them.
        return "DeviceInfo{edrAddr='" + edrAddr + "', maxVol=" + maxVol + ", supportVolumeSync=" + supportVolumeSync
                + ", eqPresetInfo=" + eqPresetInfo + ", alarmVersion=" + alarmVersion + '}';
    }
}
