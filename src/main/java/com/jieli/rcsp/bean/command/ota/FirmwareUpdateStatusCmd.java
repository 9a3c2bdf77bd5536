/*
 * Builds a parameterless command under opcode 0x00E6 that queries the current firmware update
 * status, typed as FirmwareUpdateStatusResponse.
 */
package com.jieli.rcsp.bean.command.ota;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.rcsp.bean.response.FirmwareUpdateStatusResponse;

/**
 * 当前固件升级状态命令
 */
public class FirmwareUpdateStatusCmd extends CommandWithResponse<FirmwareUpdateStatusResponse> {
    public FirmwareUpdateStatusCmd() {
        super(0x00E6, FirmwareUpdateStatusCmd.class.getSimpleName());
    }
}
