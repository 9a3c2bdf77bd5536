/*
 * Command with opcode 0x0007 that sends a GetSysInfoParam and expects a SysInfoResponse.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.rcsp.bean.parameter.GetSysInfoParam;

/**
 * 获取系统信息命令
 */
public class GetSysInfoCmd extends CommandWithParamAndResponse<GetSysInfoParam, SysInfoResponse> {
    public GetSysInfoCmd(GetSysInfoParam param) {
        super(0x0007, GetSysInfoCmd.class.getSimpleName(), param);
    }
}
