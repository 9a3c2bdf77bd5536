package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * Starts a large-file transfer: a flag, the transfer MTU and the file information.
 */
public class StartLargeFileTransferParam extends BaseParameter {
    private final byte[] buf;
    private final int flag;
    private final short mtu;

    public StartLargeFileTransferParam(byte[] buf, int flag, short mtu) {
        // A null buffer becomes an empty one, so getParamData always returns at least the six
        // header bytes.
        this.buf = buf == null ? new byte[0] : buf;
        this.flag = flag;
        // mtu is a short, so a value above 32767 arrives wrapped: 40000 becomes -25536.
        this.mtu = mtu;
    }

    public byte[] getBuf() {
        return buf;
    }

    public int getFlag() {
        return flag;
    }

    public short getMtu() {
        return mtu;
    }

    @Override
    public byte[] getParamData() {
        // Flag as four bytes at 0 to 3, MTU as two bytes at 4 to 5, then the file information.
        byte[] data = new byte[6 + buf.length];
        // Exactly four bytes are copied, so intToBigBytes must return at least four, or arraycopy
        // throws.
        System.arraycopy(CHexConver.intToBigBytes(flag), 0, data, 0, 4);
        // Exactly two bytes are copied here, with the same rule for shortToBigBytes.
        System.arraycopy(CHexConver.shortToBigBytes(mtu), 0, data, 4, 2);
        // A 10-byte buffer, for example, gives 16 bytes of data.
        System.arraycopy(buf, 0, data, 6, buf.length);
        return data;
    }
}
