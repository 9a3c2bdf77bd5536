/*
 * Carries the result of the request that sets which advertising information the device pushes. The
 * value is set once in the constructor and only read afterwards.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 设置设备推送广播信息的回复，-1 表示无结果字节
 */
public class SetDeviceNotifyAdvInfoResponse extends CommonResponse {
    private int result;

    public SetDeviceNotifyAdvInfoResponse(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SetDeviceNotifyAdvInfoResponse{result=" + result + '}';
    }
}
