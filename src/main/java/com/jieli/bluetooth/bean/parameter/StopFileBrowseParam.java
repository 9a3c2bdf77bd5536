/*
 * Stops a file-browse session. The reason byte is the whole payload, and each call to getParamData
 * returns a new one-element array.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 停止文件浏览参数：reason(1)
 */
public class StopFileBrowseParam extends BaseParameter {
    private final byte reason;

    public StopFileBrowseParam(byte reason) {
        this.reason = reason;
    }

    public byte getReason() {
        return reason;
    }

    @Override
    public byte[] getParamData() {
        return new byte[]{reason};
    }

    @Override
    public String toString() {
        return "StopFileBrowseParam{reason=" + reason + '}';
    }
}
