/*
 * Wraps an arbitrary byte array as a command parameter, which is sent unchanged.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class CustomParam extends BaseParameter{

    private byte[] data;
    public CustomParam(byte[] data){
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
        // A null array becomes an empty payload. Otherwise the stored array itself is returned, so
        // a caller that later changes the returned array also changes this object's data.
        return (data == null) ? new byte[]{} : data;
    }

    @Override
    public String toString() {
        return "CustomParam{" +
                "data=" + (data == null ? "null" : CHexConver.byte2HexStr(data, data.length)) +
                '}';
    }
}
