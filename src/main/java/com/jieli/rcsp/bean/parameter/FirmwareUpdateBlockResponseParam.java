/*
 * Wraps one raw block of firmware bytes as a command parameter whose payload is exactly that
 * block, with nothing added around it.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.parameter.FirmwareUpdateBlockParam;
import com.jieli.bluetooth.utils.CHexConver;

public class FirmwareUpdateBlockResponseParam extends FirmwareUpdateBlockParam {

    private byte[] blockData;

    public FirmwareUpdateBlockResponseParam(byte[] blockData) {
        this.blockData = blockData;
    }

    public FirmwareUpdateBlockResponseParam setBlockData(byte[] blockData) {
        this.blockData = blockData;
        return this;
    }

    public byte[] getBlockData() {
        return blockData;
    }

    /**
     * Returns the stored array itself, not a copy, so later changes to the caller's array change
     * what is sent; a null block gives a null payload.
     */
    @Override
    public byte[] getParamData() {
        return blockData;
    }

    @Override
    public String toString() {
        return "FirmwareUpdateBlockResponseParam{" +
                "blockData=" + CHexConver.byte2HexStr(blockData) +
                '}';
    }
}
