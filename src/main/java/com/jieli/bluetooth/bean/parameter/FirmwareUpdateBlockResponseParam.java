/*
 * Carries one block of firmware data as a parameter whose payload is exactly that block.
 */
package com.jieli.bluetooth.bean.parameter;

import java.util.Arrays;

public class FirmwareUpdateBlockResponseParam extends FirmwareUpdateBlockParam{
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

    @Override
    public byte[] getParamData() {
        // Returns the stored array itself, not a copy, in place of whatever payload the parent
        // class builds.
        return blockData;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes as signed decimal values, or "null" when there is no
        // block.
        return "FirmwareUpdateBlockResponseParam{" +
                "blockData=" + Arrays.toString(blockData) +
                '}';
    }
}
