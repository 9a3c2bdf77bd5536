/*
 * Carries one operation code for a device notify setting and sends it as a single byte.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

public class SetDeviceNotifyAdvInfoParam extends BaseParameter {

    private int op;

    public SetDeviceNotifyAdvInfoParam(int op) {
        this.op = op;
    }

    public int getOp() {
        return op;
    }

    public SetDeviceNotifyAdvInfoParam setOp(int op) {
        this.op = op;
        return this;
    }

    @Override
    public byte[] getParamData() {
        // A plain cast is used, so only the low eight bits of op are sent; for example, 0x1FF
        // becomes 0xFF.
        return new byte[]{(byte) op};
    }

    @Override
    public String toString() {
        return "SetDeviceNotifyAdvInfoParam{" +
                "op=" + op +
                "} " + super.toString();
    }
}
