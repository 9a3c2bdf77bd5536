/*
 * Requests a communication MTU. The int is narrowed to a short for its two payload bytes, so
 * values above 65535 lose their high bits, e.g. 65536 is sent as 0.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * 设置通讯MTU参数：mtu(2)
 */
public class SettingsMtuParam extends BaseParameter {
    private final int mtu;

    public SettingsMtuParam(int mtu) {
        this.mtu = mtu;
    }

    public int getMtu() {
        return mtu;
    }

    @Override
    public byte[] getParamData() {
        return CHexConver.shortToBigBytes((short) mtu);
    }

    @Override
    public String toString() {
        return "SettingsMtuParam{mtu=" + mtu + '}';
    }
}
