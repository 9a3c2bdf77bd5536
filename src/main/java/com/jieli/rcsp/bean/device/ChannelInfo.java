/*
 * Immutable pair of an int index and a float frequency for one channel; both are set once in the
 * constructor and exposed only through getters.
 */
package com.jieli.rcsp.bean.device;

/**
 * FM电台信息
 */
public class ChannelInfo {
    private final int index;
    private final float freq;

    public ChannelInfo(int index, float freq) {
        this.index = index;
        this.freq = freq;
    }

    public int getIndex() {
        return index;
    }

    public float getFreq() {
        return freq;
    }

    @Override
    public String toString() {
        return "ChannelInfo{index=" + index + ", freq=" + freq + '}';
    }
}
