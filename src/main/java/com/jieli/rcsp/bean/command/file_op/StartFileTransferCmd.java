/*
 * Wraps a StartFileTransferParam under opcode 0x0016 in a command that begins a file transfer,
 * typed to receive a StartFileTranferResponse.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.StartFileTransferParam;
import com.jieli.bluetooth.bean.response.StartFileTranferResponse;

/**
 * 开始文件传输命令
 */
public class StartFileTransferCmd extends CommandWithParamAndResponse<StartFileTransferParam, StartFileTranferResponse> {
    public StartFileTransferCmd(StartFileTransferParam param) {
        // The param goes to the superclass unchecked; a null here is not caught by this
        // constructor.
        super(0x0016, StartFileTransferCmd.class.getSimpleName(), param);
    }
}
