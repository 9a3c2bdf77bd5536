/*
 * Builds a parameterless command under opcode 0x000F that starts fetching lyrics, with a generic
 * CommonResponse reply.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 开始获取歌词命令
 */
public class StartLrcGetCmd extends CommandWithResponse<CommonResponse> {
    public StartLrcGetCmd() {
        super(0x000F, StartLrcGetCmd.class.getSimpleName());
    }
}
