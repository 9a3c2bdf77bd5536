/*
 * Wraps an ExternalFlashIOCtrlParam for external flash IO read/write in a command whose reply is
 * typed as ExternalFlashIOCtrlResponse.
 */
package com.jieli.rcsp.bean.command.external_flash;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.ExternalFlashIOCtrlParam;
import com.jieli.bluetooth.bean.response.ExternalFlashIOCtrlResponse;

/**
 * 外挂flash IO读写命令
 */
public class ExternalFlashIOCtrlCmd extends CommandWithParamAndResponse<ExternalFlashIOCtrlParam, ExternalFlashIOCtrlResponse> {
    public ExternalFlashIOCtrlCmd(ExternalFlashIOCtrlParam param) {
        // Shares opcode 0x001A and parameter type with ExtFlashIOCtrlNoResponseCmd, so only the
        // expected response tells them apart.
        super(0x001A, ExternalFlashIOCtrlCmd.class.getSimpleName(), param);
    }

}
