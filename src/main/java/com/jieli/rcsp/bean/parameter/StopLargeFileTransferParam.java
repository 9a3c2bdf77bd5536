package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * Ends a large-file transfer. The payload is the one received, or the reason byte alone.
 */
public class StopLargeFileTransferParam extends BaseParameter {
    /**
     * reason defaults to 0, so if nothing is set the payload is a single zero byte.
     */
    private byte reason;
    private byte[] paramData;

    public byte getReason() {
        return reason;
    }

    public void setReason(byte reason) {
        this.reason = reason;
    }

    public void setParamData(byte[] paramData) {
        this.paramData = paramData;
    }

    @Override
    public byte[] getParamData() {
        // Once paramData is set, reason is ignored. Setting paramData back to null returns to the
        // single reason byte.
        return paramData != null ? paramData : new byte[]{reason};
    }
}
