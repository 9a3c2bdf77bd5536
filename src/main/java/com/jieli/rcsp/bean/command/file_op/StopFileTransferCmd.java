/*
 * Wraps a StopFileTransferParam under opcode 0x0017 in a command that ends a file transfer, typed
 * to receive a StopFileTransferResponse.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.StopFileTransferParam;
import com.jieli.bluetooth.bean.response.StopFileTransferResponse;

/**
 * 结束文件传输命令
 */
public class StopFileTransferCmd extends CommandWithParamAndResponse<StopFileTransferParam, StopFileTransferResponse> {
    public StopFileTransferCmd(StopFileTransferParam param) {
        // The param is passed through as given; this constructor does no validation of its own.
        super(0x0017, StopFileTransferCmd.class.getSimpleName(), param);
    }
}
