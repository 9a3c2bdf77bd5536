/*
 * Sends caller-supplied update-file flag bytes, unchanged, as the payload of an update inquiry.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class InquireUpdateParam extends BaseParameter {
    private byte[] updateFileFlagData;

    /**
     * Leaves the flag data null until setUpdateFileFlagData is called, so getParamData returns
     * null until then.
     */
    public InquireUpdateParam() {
    }

    public InquireUpdateParam(byte[] updateFileFlagData) {
        setUpdateFileFlagData(updateFileFlagData);
    }

    public byte[] getUpdateFileFlagData() {
        return updateFileFlagData;
    }

    public InquireUpdateParam setUpdateFileFlagData(byte[] updateFileFlagData) {
        this.updateFileFlagData = updateFileFlagData;
        return this;
    }

    @Override
    public byte[] getParamData() {
        // Returns the same array reference that was set, with no copy and no length check.
        return updateFileFlagData;
    }

    @Override
    public String toString() {
        return "InquireUpdateParam{" +
                "updateFileFlagData=" + CHexConver.byte2HexStr(updateFileFlagData) +
                '}';
    }
}
