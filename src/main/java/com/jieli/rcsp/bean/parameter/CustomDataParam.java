/*
 * Builds a custom-command payload that prefixes caller data with two header bytes: the custom op
 * from the base class, then a private op code. The constructor passes 1 to the base class, and
 * getParamData assembles the bytes on each call.
 */
package com.jieli.rcsp.bean.parameter;

/**
 * 自定义数据数据参数
 */
public class CustomDataParam extends CustomCommonParam {
    private final int privateOpCode;
    private final byte[] data;

    public CustomDataParam(int privateOpCode, byte[] data) {
        super(1);
        this.privateOpCode = privateOpCode;
        // Stored by reference, so changes the caller makes to the array later appear in the next
        // payload.
        this.data = data;
    }

    public int getPrivateOpCode() {
        return privateOpCode;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public byte[] getParamData() {
        byte[] result;
        // For example, privateOpCode 5 and data {0x10, 0x20} give [customOp, 0x05, 0x10, 0x20];
        // null or empty data gives just the two header bytes.
        if (data != null && data.length > 0) {
            result = new byte[2 + data.length];
            // The byte casts keep only the low 8 bits of each value, so 0x105 is sent as 0x05.
            byte[] tmp = {(byte) getCustomOp(), (byte)privateOpCode};
            System.arraycopy(tmp, 0, result, 0, tmp.length);
            System.arraycopy(data, 0, result, tmp.length, data.length);
        } else {
            result = new byte[2];
            result[0] = (byte) getCustomOp();
            result[1] = (byte)privateOpCode;
        }

        return result;
    }
}
