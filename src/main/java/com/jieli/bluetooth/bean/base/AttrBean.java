/*
 * Holds one type and value attribute and encodes it in the wire layout given below; construction
 * never leaves the value null.
 */
package com.jieli.bluetooth.bean.base;

import com.jieli.bluetooth.utils.CHexConver;

/**
 * 属性：len(1) | type(1) | value，len = 1 + value.length
 */
public class AttrBean {
    private final byte type;
    private final byte[] attrData;

    public AttrBean(byte type, byte[] attrData) {
        this.type = type;
        // A null value becomes an empty array, so getData and toString need no null check; for
        // such an attribute getData yields two bytes, 01 and the type.
        this.attrData = attrData == null ? new byte[0] : attrData;
    }

    public byte getType() {
        return type;
    }

    public byte[] getAttrData() {
        return attrData;
    }

    /**
     * @return the attribute as sent: length, type, value
     */
    public byte[] getData() {
        // Two extra bytes for length and type; a 3-byte value gives a 5-byte array whose first
        // byte is 4.
        byte[] data = new byte[attrData.length + 2];
        data[0] = (byte) (attrData.length + 1);
        data[1] = type;
        System.arraycopy(attrData, 0, data, 2, attrData.length);
        return data;
    }

    @Override
    public String toString() {
        return "AttrBean{type=" + (type & 0xFF) + ", attrData=" + CHexConver.byte2HexStr(attrData) + '}';
    }
}
