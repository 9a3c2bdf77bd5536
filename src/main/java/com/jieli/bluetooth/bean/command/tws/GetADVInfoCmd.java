/*
 * Command with opcode 0x00C1 that sends a GetADVInfoParam and expects an ADVInfoResponse.
 */
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.GetADVInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

/**
 * 获取广播信息命令
 */
public class GetADVInfoCmd extends CommandWithParamAndResponse<GetADVInfoParam, ADVInfoResponse> {
    public GetADVInfoCmd(GetADVInfoParam param) {
        super(0x00C1, GetADVInfoCmd.class.getSimpleName(), param);
    }
}
