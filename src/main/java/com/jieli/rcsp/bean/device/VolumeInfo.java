/*
 * Immutable snapshot of the maximum volume, the current volume and whether volume sync is
 * supported, all fixed at construction.
 */
package com.jieli.rcsp.bean.device;

/**
 * 音量信息
 */
public class VolumeInfo {
    private final int maxVol;
    /**
     * Not checked against maxVol, so any int passed in is kept.
     */
    private final int volume;
    private final boolean supportVolumeSync;

    public VolumeInfo(int maxVol, int volume, boolean supportVolumeSync) {
        this.maxVol = maxVol;
        this.volume = volume;
        this.supportVolumeSync = supportVolumeSync;
    }

    public int getMaxVol() {
        return maxVol;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isSupportVolumeSync() {
        return supportVolumeSync;
    }

    @Override
    public String toString() {
        return "VolumeInfo{" +
                "maxVol=" + maxVol +
                ", volume=" + volume +
                ", supportVolumeSync=" + supportVolumeSync +
                '}';
    }
}
