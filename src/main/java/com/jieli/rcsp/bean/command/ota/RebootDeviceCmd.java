/*
 * Wraps a RebootDeviceParam under opcode 0x00E7 in a command that reboots the device, typed to
 * receive a RebootDeviceResponse.
 */
package com.jieli.rcsp.bean.command.ota;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.rcsp.bean.parameter.RebootDeviceParam;
import com.jieli.bluetooth.bean.response.RebootDeviceResponse;

/**
 * 重启设备命令
 */
public class RebootDeviceCmd extends CommandWithParamAndResponse<RebootDeviceParam, RebootDeviceResponse> {
    public RebootDeviceCmd(RebootDeviceParam param) {
        super(0x00E7, RebootDeviceCmd.class.getSimpleName(), param);
    }
}
