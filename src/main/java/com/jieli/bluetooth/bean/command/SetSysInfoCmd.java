/*
 * Command with opcode 0x0008 that sends a SetSysInfoParam and takes a plain CommonResponse.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.bean.parameter.SetSysInfoParam;

/**
 * 设置系统信息命令
 */
public class SetSysInfoCmd extends CommandWithParamAndResponse<SetSysInfoParam, CommonResponse> {
    public SetSysInfoCmd(SetSysInfoParam param) {
        super(0x0008, SetSysInfoCmd.class.getSimpleName(), param);
    }
}
