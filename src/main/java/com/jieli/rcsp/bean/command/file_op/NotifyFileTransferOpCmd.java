/*
 * Wraps a NotifyFileTransferParam under opcode 0x0018 to signal a file-transfer operation; the
 * reply is typed only as the generic CommonResponse.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.parameter.NotifyFileTransferParam;

/**
 * 文件传输操作回调
 */
public class NotifyFileTransferOpCmd extends CommandWithParamAndResponse<NotifyFileTransferParam, CommonResponse> {
    public NotifyFileTransferOpCmd(NotifyFileTransferParam param) {
        super(0x0018, NotifyFileTransferOpCmd.class.getSimpleName(), param);
    }
}
