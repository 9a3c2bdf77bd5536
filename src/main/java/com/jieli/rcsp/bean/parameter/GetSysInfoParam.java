/*
 * Requests system info with a function byte and an int mask, packed into a fixed five-byte
 * payload.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class GetSysInfoParam extends BaseParameter {
    private byte function;
    private int mask;

    public byte getFunction() {
        return function;
    }

    public GetSysInfoParam setFunction(byte function) {
        this.function = function;
        return this;
    }

    public GetSysInfoParam(byte function, int mask) {
        this.mask = mask;
        this.function = function;
    }

    public int getMask() {
        return mask;
    }

    public GetSysInfoParam setMask(int mask) {
        this.mask = mask;
        return this;
    }

    @Override
    public byte[] getParamData() {
        // Index 0 holds the function and indices 1 to 4 hold the first four bytes of
        // intToBigBytes(mask), so the copy needs that array to have at least four bytes.
        byte[] data = new byte[5];
        data[0] = function;
        System.arraycopy(CHexConver.intToBigBytes(mask), 0, data, 1, 4);
        return data;
    }

    @Override
    public String toString() {
        return "GetSysInfoParam{" +
                "function=" + function +
                "mask=" + mask +
                "}";
    }
}
