/*
 * Wraps a StartLargeFileTransferParam under opcode 0x001B to begin a large-file transfer, typed to
 * receive a StartLargeFileTransferResponse.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.rcsp.bean.parameter.StartLargeFileTransferParam;
import com.jieli.rcsp.bean.response.StartLargeFileTransferResponse;

/**
 * 开始大文件传输命令
 */
public class StartLargeFileTransferCmd extends CommandWithParamAndResponse<StartLargeFileTransferParam, StartLargeFileTransferResponse> {
    public StartLargeFileTransferCmd(StartLargeFileTransferParam param) {
        // Distinct from the plain transfer opcode 0x0016; the large-file stop command uses 0x001C.
        super(0x001B, StartLargeFileTransferCmd.class.getSimpleName(), param);
    }
}
