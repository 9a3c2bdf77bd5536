package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.response.CustomResponse;

/**
 * 用户自定义命令：the app's own bytes go out as they are, and the device answers with its own.
 */
public class CustomCmd extends CommandWithParamAndResponse<CustomParam, CustomResponse> {
    public CustomCmd(CustomParam param) {
        // 0x00FF is the opcode CustomCmdHandler matches replies on. Change both together.
        super(0x00FF, CustomCmd.class.getSimpleName(), param);
    }
}
