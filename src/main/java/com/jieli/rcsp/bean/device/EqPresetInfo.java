/*
 * Mutable holder for a band count, the band frequencies and a list of EqInfo presets, using plain
 * getters and setters with no checks.
 */
package com.jieli.rcsp.bean.device;

import java.util.Arrays;
import java.util.List;

/**
 * EQ预设信息：频段数、各频段频率与预设的EQ
 */
public class EqPresetInfo {
    /**
     * Stored on its own; nothing here ties number to freqs.length or to the size of eqInfos.
     */
    private int number;
    private int[] freqs;
    private List<EqInfo> eqInfos;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int[] getFreqs() {
        return freqs;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public List<EqInfo> getEqInfos() {
        return eqInfos;
    }

    public void setEqInfos(List<EqInfo> eqInfos) {
        this.eqInfos = eqInfos;
    }

    @Override
    public String toString() {
        return "EqPresetInfo{number=" + number + ", freqs=" + Arrays.toString(freqs) + ", eqInfos=" + eqInfos + '}';
    }
}
