/*
 * Asks for target info with an int mask and a platform byte. They are serialized as the mask bytes
 * followed by the platform at index 4.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class GetTargetInfoParam extends BaseParameter {

    private int mask;
    private byte platform;

    public GetTargetInfoParam(int mask) {
        this.mask = mask;
        // Sets platform to 0 through the setter, and subclasses such as GetHostInfoParam inherit
        // this default.
        setPlatform((byte) 0);
    }

    public int getMask() {
        return mask;
    }

    public GetTargetInfoParam setMask(int mask) {
        this.mask = mask;
        return this;
    }

    public GetTargetInfoParam setPlatform(byte platform) {
        this.platform = platform;
        return this;
    }

    public byte getPlatform() {
        return platform;
    }

    @Override
    public byte[] getParamData() {
        // The copy puts the mask bytes at index 0 onward, and then the platform is written to
        // index 4. The layout holds when the converted mask fills indices 0 to 3.
        byte[] data = new byte[5];
        byte[] maskByte = CHexConver.intToBigBytes(mask);
        System.arraycopy(maskByte, 0, data, 0, maskByte.length);
        data[4] = platform;
        return data;
    }

    @Override
    public String toString() {
        // Leaves the platform byte out of the text.
        return "GetTargetInfoParam{" +
                "mask=" + mask +
                '}';
    }
}
