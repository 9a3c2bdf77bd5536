/*
 * Packs an operation byte, a short buffer value and an int offset into a fixed seven-byte payload
 * for a large-file transfer operation. Unlike most sibling params, its setters return void, so
 * they cannot be chained.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class LargeFileTransferOpParam extends BaseParameter {

    private short buffer;
    private int offset;
    private byte op;

    /**
     * The argument order is op, buffer, offset, which matches the order in the payload.
     */
    public LargeFileTransferOpParam(byte op, short buffer, int offset) {
        this.buffer = buffer;
        this.offset = offset;
        this.op = op;
    }


    @Override
    public byte[] getParamData() {
        // Op goes at index 0, buffer in indices 1 to 2 and offset in indices 3 to 6. Each copy
        // takes exactly two or four bytes from the converter output.
        byte[] data = new byte[7];
        data[0] = op;
        System.arraycopy(CHexConver.shortToBigBytes(buffer), 0, data, 1, 2);
        System.arraycopy(CHexConver.intToBigBytes(offset), 0, data, 3, 4);
        return data;
    }

    public short getBuffer() {
        return buffer;
    }

    public void setBuffer(short buffer) {
        this.buffer = buffer;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public byte getOp() {
        return op;
    }

    public void setOp(byte op) {
        this.op = op;
    }

    @Override
    public String toString() {
        return "LargeFileTransferOpParam{" +
                "buffer=" + buffer +
                ", offset=" + offset +
                ", op=" + op +
                '}';
    }
}
