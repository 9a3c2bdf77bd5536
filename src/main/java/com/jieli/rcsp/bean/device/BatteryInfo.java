/*
 * Immutable wrapper for a single battery int, fixed at construction and shown by toString.
 */
package com.jieli.rcsp.bean.device;

/**
 * 电量信息
 */
public class BatteryInfo {
    private final int battery;

    public BatteryInfo(int battery) {
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }

    @Override
    public String toString() {
        return "BatteryInfo{battery=" + battery + '}';
    }
}
