package com.jieli.bluetooth.utils;

import java.util.Locale;

/**
 * 字节与数值转换工具（大端序）
 */
public class CHexConver {

    /**
     * Hex text of the bytes, upper case, separated by ':' (6 bytes read as a MAC address).
     * Null gives "".
     */
    public static String byte2HexStr(byte[] data) {
        return byte2HexStr(data, data == null ? 0 : data.length);
    }

    public static String byte2HexStr(byte[] data, int len) {
        if (data == null || len <= 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(len, data.length); i++) {
            if (i > 0) sb.append(':');
            sb.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] intToBigBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] shortToBigBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] int2byte2(int value) {
        return shortToBigBytes((short) value);
    }

    public static short bytesToShort(byte high, byte low) {
        return (short) (((high & 0xFF) << 8) | (low & 0xFF));
    }

    /**
     * Unsigned 16-bit value of two bytes.
     */
    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    public static int bytesToInt(byte[] data) {
        return bytesToInt(data, 0, data == null ? 0 : data.length);
    }

    /**
     * Big-endian value of len bytes (at most 4) from offset; a range past the end gives 0.
     */
    public static int bytesToInt(byte[] data, int offset, int len) {
        return (int) bytesToLong(data, offset, Math.min(len, 4));
    }

    public static long bytesToLong(byte[] data, int offset, int len) {
        if (data == null || offset < 0 || len <= 0 || offset + len > data.length) return 0;
        long value = 0;
        for (int i = offset; i < offset + len; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static byte intToByte(int value) {
        return (byte) value;
    }

    /**
     * The 8 bits of a byte, index i = bit i (index 7 is the most significant bit).
     */
    public static byte[] getBooleanArrayBig(byte b) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (byte) ((b >> i) & 0x01);
        }
        return bits;
    }
}
