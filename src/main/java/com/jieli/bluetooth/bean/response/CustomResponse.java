/*
 * Wraps the raw bytes returned by a user-defined command; the array is stored as given, not
 * copied.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * 用户自定义命令响应参数
 */
public class CustomResponse extends CommonResponse{

    private byte[] data;

    public CustomResponse(byte[] data) {
        this.data = data;
    }

    public CustomResponse() {
    }

    public CustomResponse setData(byte[] data) {
        this.data = data;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CustomParam{" +
                "data=" + CHexConver.byte2HexStr(data, data == null ? 0 : data.length) +
                '}';
    }
}
