/*
 * Stops a file transfer. The int reason is cut to its low byte on the wire, e.g. 257 is sent as 1
 * while getReason still returns 257.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 停止文件传输参数：reason(1)
 */
public class StopFileTransferParam extends BaseParameter {
    private final int reason;

    public StopFileTransferParam(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    @Override
    public byte[] getParamData() {
        return new byte[]{(byte) reason};
    }

    @Override
    public String toString() {
        return "StopFileTransferParam{reason=" + reason + '}';
    }
}
