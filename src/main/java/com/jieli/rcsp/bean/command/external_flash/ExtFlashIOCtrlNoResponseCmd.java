/*
 * Wraps an ExternalFlashIOCtrlParam in a command typed without any response.
 */
package com.jieli.rcsp.bean.command.external_flash;

import com.jieli.bluetooth.bean.base.CommandWithParam;
import com.jieli.bluetooth.bean.parameter.ExternalFlashIOCtrlParam;

/**
 * 外挂flash IO读写无响应命令
 */
public class ExtFlashIOCtrlNoResponseCmd extends CommandWithParam<ExternalFlashIOCtrlParam> {
    public ExtFlashIOCtrlNoResponseCmd(ExternalFlashIOCtrlParam param) {
        // Same opcode 0x001A as ExternalFlashIOCtrlCmd; the two differ only in response typing.
        super(0x001A, ExtFlashIOCtrlNoResponseCmd.class.getSimpleName(), param);
    }
}
