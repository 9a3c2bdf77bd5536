/*
 * Builds a parameterless command under opcode 0x00E3 that enters update mode, with its reply typed
 * as EnterUpdateModeResponse.
 */
package com.jieli.rcsp.bean.command.ota;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.rcsp.bean.response.EnterUpdateModeResponse;

/**
 * 进入升级模式命令
 */
public class EnterUpdateModeCmd extends CommandWithResponse<EnterUpdateModeResponse> {
    public EnterUpdateModeCmd() {
        super(0x00E3, EnterUpdateModeCmd.class.getSimpleName());
    }
}
