/*
 * Reply holding the device feature map as an int mask, zero until setMask is called; toString
 * prints it in decimal.
 */
package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 设备功能表的回复
 */
public class TargetFeatureMapResponse extends CommonResponse {
    private int mask;

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    @Override
    public String toString() {
        return "TargetFeatureMapResponse{mask=" + mask + '}';
    }
}
