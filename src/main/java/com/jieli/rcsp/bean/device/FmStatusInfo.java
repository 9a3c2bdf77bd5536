/*
 * Immutable FM snapshot: a play flag, a channel int, a float frequency and a mode int. All four
 * are set once in the constructor and read back through getters, and toString prints them for
 * logs.
 */
package com.jieli.rcsp.bean.device;

/**
 * FM状态信息
 */
public class FmStatusInfo {
    private final boolean play;
    private final int channel;
    private final float freq;
    private final int mode;

    public FmStatusInfo(boolean play, int channel, float freq, int mode) {
        this.play = play;
        this.channel = channel;
        this.freq = freq;
        this.mode = mode;
    }

    public boolean isPlay() {
        return play;
    }

    public int getChannel() {
        return channel;
    }

    public float getFreq() {
        return freq;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "FmStatusInfo{play=" + play + ", channel=" + channel + ", freq=" + freq + ", mode=" + mode + '}';
    }
}
