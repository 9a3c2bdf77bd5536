/*
 * Sends a single flag as a one-byte payload.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

public class NotifyAppInfoParam extends BaseParameter {

    private int flag;

    public NotifyAppInfoParam(int flag) {
        this.flag = flag;
    }

    public int getXiaoMiFlag() {
        return flag;
    }


    @Override
    public byte[] getParamData() {
        // The cast keeps only the low eight bits, so a flag of 0x101 is sent as 0x01.
        return new byte[]{(byte) flag};
    }
}
