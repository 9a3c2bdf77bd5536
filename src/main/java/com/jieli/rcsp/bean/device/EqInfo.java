/*
 * Mutable EQ setting: a mode, one byte of gain per band, the band frequencies and a dynamic flag.
 * Both arrays are stored and returned by reference, so a caller that edits a returned array
 * changes this object too.
 */
package com.jieli.rcsp.bean.device;

import java.util.Arrays;

/**
 * EQ信息：模式、各频段增益及其频率
 */
public class EqInfo {
    private int mode;
    private byte[] value;
    private int[] freqs;
    private boolean dynamic;

    /**
     * Leaves mode at 0, both arrays null and dynamic false.
     */
    public EqInfo() {
    }

    /**
     * Does not set dynamic, so it stays false; value and freqs are not checked for equal length.
     */
    public EqInfo(int mode, byte[] value, int[] freqs) {
        this.mode = mode;
        this.value = value;
        this.freqs = freqs;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public int[] getFreqs() {
        return freqs;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as null instead of throwing.
        return "EqInfo{" +
                "mode=" + mode +
                ", value=" + Arrays.toString(value) +
                ", freqs=" + Arrays.toString(freqs) +
                ", dynamic=" + dynamic +
                '}';
    }
}
