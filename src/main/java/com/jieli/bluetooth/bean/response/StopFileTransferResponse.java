/*
 * Holds the single reason a device gives when a file transfer stops. It reads 0 until setReason is
 * called.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 停止文件传输的回复：reason(1)
 */
public class StopFileTransferResponse extends CommonResponse {
    private int reason;

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "StopFileTransferResponse{reason=" + reason + '}';
    }
}
