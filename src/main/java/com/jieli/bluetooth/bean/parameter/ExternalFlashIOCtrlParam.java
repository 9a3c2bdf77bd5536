/*
 * Builds the payload of an external-flash control request: a caller picks an operation with setOp,
 * fills only the fields that operation uses through chained setters, and getParamData then writes
 * the op and flag bytes followed by that operation's own fields. Fields an operation does not use
 * are left out of the payload. An op value outside the handled cases sends only the two leading
 * bytes.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 外置Flash操作参数
 */
public class ExternalFlashIOCtrlParam extends BaseParameter {
    /**
     * Starts at -1, so a parameter built without setOp hits no case in the switch; write(int)
     * keeps the low 8 bits, so -1 goes out as 0xFF.
     */
    private int op = -1;
    private int flag;
    private int offset;
    private int size;
    private byte[] data;
    private String filePath;
    private short crc16;

    public int getOp() {
        return op;
    }

    public ExternalFlashIOCtrlParam setOp(int op) {
        this.op = op;
        return this;
    }

    /**
     * @return the watch sub-operation, which operation 3 carries in its flag byte
     */
    public int getWatchOp() {
        return flag;
    }

    public ExternalFlashIOCtrlParam setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public ExternalFlashIOCtrlParam setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public ExternalFlashIOCtrlParam setSize(int size) {
        this.size = size;
        return this;
    }

    public ExternalFlashIOCtrlParam setData(byte[] data) {
        this.data = data;
        return this;
    }

    public ExternalFlashIOCtrlParam setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public ExternalFlashIOCtrlParam setCrc16(short crc16) {
        this.crc16 = crc16;
        return this;
    }

    /**
     * op(1) | flag(1), then per operation: 0 offset(4) data; 1, 4 offset(4) size(2);
     * 2 size(4) path; 3, 5 path; 8 crc16(2).
     */
    @Override
    public byte[] getParamData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each of these two bytes is cut to its low 8 bits, e.g. a flag of 0x103 is sent as 0x03.
        out.write(op);
        out.write(flag);
        // A null path becomes empty, so operations 2, 3 and 5 then send no path bytes. UTF-8
        // encoding means a non-ASCII name takes more bytes than it has characters.
        byte[] path = filePath == null ? new byte[0] : filePath.getBytes(StandardCharsets.UTF_8);
        // The switch has no default, so any other op adds nothing after the two leading bytes.
        switch (op) {
            case 0:
                out.write(CHexConver.intToBigBytes(offset), 0, 4);
                // With null data, operation 0 carries only its 4-byte offset.
                if (data != null) out.write(data, 0, data.length);
                break;
            case 1:
            case 4:
                out.write(CHexConver.intToBigBytes(offset), 0, 4);
                // Here size is narrowed to 16 bits, while operation 2 sends all 4 bytes; e.g.
                // 70000 becomes (short) 4464, or 0x1170.
                out.write(CHexConver.shortToBigBytes((short) size), 0, 2);
                break;
            case 2:
                out.write(CHexConver.intToBigBytes(size), 0, 4);
                out.write(path, 0, path.length);
                break;
            case 3:
            case 5:
                out.write(path, 0, path.length);
                break;
            case 8:
                out.write(CHexConver.shortToBigBytes(crc16), 0, 2);
                break;
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "ExternalFlashIOCtrlParam{op=" + op + ", flag=" + flag + ", offset=" + offset + ", size=" + size
                + ", filePath='" + filePath + "', crc16=" + crc16 + '}';
    }
}
