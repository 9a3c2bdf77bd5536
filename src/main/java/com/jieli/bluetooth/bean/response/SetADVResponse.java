/*
 * Carries the single result of a set-advertising request. The value is fixed in the constructor
 * and has no setter.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 设置广播信息的回复，-1 表示无结果字节
 */
public class SetADVResponse extends CommonResponse {
    private int result;

    public SetADVResponse(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SetADVResponse{result=" + result + '}';
    }
}
