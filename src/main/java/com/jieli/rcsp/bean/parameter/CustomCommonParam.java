/*
 * Parameter whose whole payload is one byte taken from an int operation value.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 自定义命令参数：自定义操作码
 */
public class CustomCommonParam extends BaseParameter {
    private final int customOp;

    public CustomCommonParam(int customOp) {
        this.customOp = customOp;
    }

    public int getCustomOp() {
        return customOp;
    }

    @Override
    public byte[] getParamData() {
        // The cast keeps only the low eight bits, so 0x1FF is sent as 0xFF and 256 as 0.
        return new byte[]{(byte) customOp};
    }
}
