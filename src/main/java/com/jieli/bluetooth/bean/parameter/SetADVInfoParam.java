/*
 * getParamData returns the stored array itself, not a copy, so later changes to the caller's array
 * show up in the payload.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 设置广播信息参数，原样发送
 */
public class SetADVInfoParam extends BaseParameter {
    private final byte[] data;

    public SetADVInfoParam(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] getParamData() {
        return data;
    }
}
