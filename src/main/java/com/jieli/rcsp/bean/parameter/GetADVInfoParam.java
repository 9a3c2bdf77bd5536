/*
 * Carries one int mask and sends it as the byte array that CHexConver.intToBigBytes produces, with
 * no other fields.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class GetADVInfoParam extends BaseParameter {
    /**
     * This is the only value serialized, so setMask changes the next payload.
     */
    private int mask;

    public GetADVInfoParam(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return mask;
    }

    public GetADVInfoParam setMask(int mask) {
        this.mask = mask;
        return this;
    }

    @Override
    public byte[] getParamData() {
        return CHexConver.intToBigBytes(mask);
    }

    @Override
    public String toString() {
        return "GetADVInfoParam{" +
                "mask=" + mask +
                "} " + super.toString();
    }
}
