/*
 * Command with opcode 0x00C0 that sends a SetADVInfoParam and expects a SetADVResponse back.
 */
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.SetADVInfoParam;
import com.jieli.bluetooth.bean.response.SetADVResponse;

/**
 * 设置广播信息命令
 */
public class SetADVInfoCmd extends CommandWithParamAndResponse<SetADVInfoParam, SetADVResponse> {
    public SetADVInfoCmd(SetADVInfoParam param) {
        super(0x00C0, SetADVInfoCmd.class.getSimpleName(), param);
    }
}
