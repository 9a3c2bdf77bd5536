/*
 * Sends a reboot argument, which cannot change after construction, as a one-byte payload.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

public class RebootDeviceParam extends BaseParameter {

    private final int param;

    public RebootDeviceParam(int param) {
        this.param = param;
    }

    @Override
    public byte[] getParamData() {
        // Only the low eight bits of param are sent, so 0x102 becomes 0x02.
        return new byte[]{(byte) param};
    }

    @Override
    public String toString() {
        return "RebootDeviceParam{" +
                "param=" + param +
                '}';
    }
}
