/*
 * Command with opcode 0x0003 that sends a GetTargetInfoParam and expects a TargetInfoResponse
 * back.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.rcsp.bean.parameter.GetTargetInfoParam;

/**
 * 获取设备信息命令
 */
public class GetTargetInfoCmd extends CommandWithParamAndResponse<GetTargetInfoParam, TargetInfoResponse> {
    public GetTargetInfoCmd(GetTargetInfoParam param) {
        super(0x0003, GetTargetInfoCmd.class.getSimpleName(), param);
    }
}
