/*
 * Pairs a version number with a list of AlarmBean objects; the one-argument constructor leaves
 * version at 0.
 */
package com.jieli.rcsp.bean.device;

import java.util.List;

/**
 * 闹钟列表
 */
public class AlarmListInfo {
    private int version;
    private List<AlarmBean> alarmBeans;

    public AlarmListInfo(List<AlarmBean> alarmBeans) {
        // The list is stored by reference, so later changes to the caller's list show through
        // getAlarmBeans, and the reverse also holds.
        this.alarmBeans = alarmBeans;
    }

    public AlarmListInfo(int version, List<AlarmBean> alarmBeans) {
        this.version = version;
        this.alarmBeans = alarmBeans;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<AlarmBean> getAlarmBeans() {
        return alarmBeans;
    }

    public void setAlarmBeans(List<AlarmBean> alarmBeans) {
        this.alarmBeans = alarmBeans;
    }

    @Override
    public String toString() {
        return "AlarmListInfo{version=" + version + ", alarmBeans=" + alarmBeans + '}';
    }
}
