/*
 * Builds a parameterless command under opcode 0x00D6 that requests external flash information,
 * with its reply typed as ExternalFlashMsgResponse.
 */
package com.jieli.rcsp.bean.command.external_flash;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.bluetooth.bean.response.ExternalFlashMsgResponse;

/**
 * 外挂flash信息命令
 */
public class GetExternalFlashMsgCmd extends CommandWithResponse<ExternalFlashMsgResponse> {
    public GetExternalFlashMsgCmd() {
        super(0x00D6, GetExternalFlashMsgCmd.class.getSimpleName());
    }
}
