/*
 * Immutable playback snapshot: a play flag, current and total time in milliseconds, and a mode
 * int. All values are fixed in the constructor and there are no setters, so each status change
 * needs a new instance.
 */
package com.jieli.rcsp.bean.device;

/**
 * 音乐播放状态
 */
public class MusicStatusInfo {
    private final boolean play;
    /**
     * Nothing keeps currentTime within 0..totalTime; progress is currentTime / totalTime, for
     * example 60000 / 240000 = 0.25.
     */
    private final int currentTime;
    private final int totalTime;
    private final int mode;

    /**
     * @param currentTime 当前时间(ms)
     * @param totalTime   总时长(ms)
     */
    public MusicStatusInfo(boolean play, int currentTime, int totalTime, int mode) {
        this.play = play;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
        this.mode = mode;
    }

    public boolean isPlay() {
        return play;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "MusicStatusInfo{play=" + play + ", currentTime=" + currentTime + ", totalTime=" + totalTime
                + ", mode=" + mode + '}';
    }
}
