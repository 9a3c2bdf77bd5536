/*
 * Holds a mask for a request and sends it as the whole payload after conversion by
 * CHexConver.intToBigBytes.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class GetADVInfoParam extends BaseParameter {
    private int mask; //返回数据掩码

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
        // Appends the base class's own toString after the mask.
        return "GetADVInfoParam{" +
                "mask=" + mask +
                "} " + super.toString();
    }
}
