/*
 * Wraps a LargeFileTransferOpParam under opcode 0x001D in a command that reports large-file
 * transfer state, typed with no response at all.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithParam;
import com.jieli.rcsp.bean.parameter.LargeFileTransferOpParam;

/**
 * 大文件传输状态回调命令（NoResponse）
 */
public class LargeFileTransferOpCmd extends CommandWithParam<LargeFileTransferOpParam> {
    public LargeFileTransferOpCmd(LargeFileTransferOpParam param) {
        super(0x001D, LargeFileTransferOpCmd.class.getSimpleName(), param);
    }
}
