/*
 * Builds a parameterless command under opcode 0x00E1 that asks for the update file's starting
 * offset, typed as UpdateFileOffsetResponse.
 */
package com.jieli.rcsp.bean.command.ota;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.rcsp.bean.response.UpdateFileOffsetResponse;

/**
 * 获取升级文件起始偏移命令
 */
public class GetUpdateFileOffsetCmd extends CommandWithResponse<UpdateFileOffsetResponse> {
    public GetUpdateFileOffsetCmd() {
        super(0x00E1, GetUpdateFileOffsetCmd.class.getSimpleName());
    }
}
