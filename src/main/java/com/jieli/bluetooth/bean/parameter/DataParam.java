/*
 * Wraps the payload of a data packet with its inner opcode; DataCmdHandler fills both from a
 * received frame.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 数据命令的参数：数据本身，以及它所属命令的命令码（内层命令码）
 */
public class DataParam extends BaseParameter {
    private final byte[] data;
    private int xmOpCode;

    public DataParam(byte[] data) {
        this.data = data;
    }

    public int getXmOpCode() {
        return xmOpCode;
    }

    /**
     * Chained, so the handler builds the parameter in one expression.
     */
    public DataParam setXmOpCode(int xmOpCode) {
        this.xmOpCode = xmOpCode;
        return this;
    }

    @Override
    public byte[] getParamData() {
        // Returns the stored array itself, null if it was built with null.
        return data;
    }

    @Override
    public String toString() {
        return "DataParam{xmOpCode=" + xmOpCode + ", dataLen=" + (data == null ? 0 : data.length) + '}';
    }
}
