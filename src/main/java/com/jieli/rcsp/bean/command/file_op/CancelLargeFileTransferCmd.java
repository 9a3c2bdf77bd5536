/*
 * Command with no parameter whose reply is a plain CommonResponse.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 取消大文件传输命令
 */
public class CancelLargeFileTransferCmd extends CommandWithResponse<CommonResponse> {
    /**
     * Passes the fixed value 0x001E and the simple class name to the base class.
     */
    public CancelLargeFileTransferCmd() {
        super(0x001E, CancelLargeFileTransferCmd.class.getSimpleName());
    }
}
