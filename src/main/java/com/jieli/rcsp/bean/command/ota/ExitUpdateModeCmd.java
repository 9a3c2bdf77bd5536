/*
 * Builds a parameterless command under opcode 0x00E4 that exits update mode, with its reply typed
 * as ExitUpdateModeResponse.
 */
package com.jieli.rcsp.bean.command.ota;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.rcsp.bean.response.ExitUpdateModeResponse;

/**
 * 退出升级模式命令
 */
public class ExitUpdateModeCmd extends CommandWithResponse<ExitUpdateModeResponse> {
    public ExitUpdateModeCmd() {
        super(0x00E4, ExitUpdateModeCmd.class.getSimpleName());
    }
}
