/*
 * Wraps a StopLargeFileTransferParam under opcode 0x001C to end a large-file transfer, typed to
 * receive a StopLargeFileTransferResponse.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.rcsp.bean.parameter.StopLargeFileTransferParam;
import com.jieli.rcsp.bean.response.StopLargeFileTransferResponse;

/**
 * 结束大文件传输命令
 */
public class StopLargeFileTransferCmd extends CommandWithParamAndResponse<StopLargeFileTransferParam, StopLargeFileTransferResponse> {
    public StopLargeFileTransferCmd(StopLargeFileTransferParam param) {
        // Kept apart from the plain stop opcode 0x0017; the matching large-file start uses 0x001B.
        super(0x001C, StopLargeFileTransferCmd.class.getSimpleName(), param);
    }
}
