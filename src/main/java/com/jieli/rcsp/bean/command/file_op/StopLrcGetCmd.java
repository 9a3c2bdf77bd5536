/*
 * Builds a parameterless command under opcode 0x0010 that stops fetching lyrics, with a generic
 * CommonResponse reply.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 停止获取歌词命令
 */
public class StopLrcGetCmd extends CommandWithResponse<CommonResponse> {
    public StopLrcGetCmd() {
        super(0x0010, StopLrcGetCmd.class.getSimpleName());
    }
}
