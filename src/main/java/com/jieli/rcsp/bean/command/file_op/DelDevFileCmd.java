/*
 * Wraps a DelDevFileParam under opcode 0x001F in a command that deletes a file on the device,
 * typed to receive a DelDevFileResponse.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.DelDevFileParam;
import com.jieli.bluetooth.bean.response.DelDevFileResponse;

/**
 * 删除设备文件命令
 */
public class DelDevFileCmd extends CommandWithParamAndResponse<DelDevFileParam, DelDevFileResponse> {
    public DelDevFileCmd(DelDevFileParam param) {
        super(0x001F, DelDevFileCmd.class.getSimpleName(), param);
    }
}
