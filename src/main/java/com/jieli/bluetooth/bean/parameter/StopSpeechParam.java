/*
 * Holds the one-byte reason for stopping voice transfer and sends it as a one-byte payload; reason
 * is 0 if setReason is never called.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 关闭语音传输参数
 */
public class StopSpeechParam extends BaseParameter {

    private byte reason;

    public StopSpeechParam setReason(byte reason) {
        this.reason = reason;
        return this;
    }

    public byte getReason() {
        return reason;
    }

    @Override
    public byte[] getParamData() {
        return new byte[]{reason};
    }
}
