/*
 * Carries raw bytes that serve unchanged as a command's parameter payload. getParamData turns a
 * null payload into an empty array, so callers always receive a non-null array.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * 自定义参数
 */
public class CustomParam extends BaseParameter {

    private byte[] data;

    public CustomParam(byte[] data) {
        this.data = data;
    }

    public CustomParam() {
    }

    public CustomParam setData(byte[] data) {
        this.data = data;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public byte[] getParamData() {
        // Returns the stored array itself, not a copy, so changing it afterwards changes the
        // payload.
        return data == null ? new byte[]{} : data;
    }

    @Override
    public String toString() {
        // Shows the payload as a hex string so logs can display it.
        return "CustomParam{" +
                "data=" + CHexConver.byte2HexStr(data) +
                '}';
    }
}
