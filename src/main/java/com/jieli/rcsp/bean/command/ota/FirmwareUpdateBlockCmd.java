/*
 * Wraps a FirmwareUpdateBlockParam under opcode 0x00E5 to carry firmware update data, typed to
 * receive a FirmwareUpdateBlockResponse.
 */
package com.jieli.rcsp.bean.command.ota;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.FirmwareUpdateBlockParam;
import com.jieli.rcsp.bean.response.FirmwareUpdateBlockResponse;

/**
 * 固件升级数据命令
 */
public class FirmwareUpdateBlockCmd extends CommandWithParamAndResponse<FirmwareUpdateBlockParam, FirmwareUpdateBlockResponse> {
    public FirmwareUpdateBlockCmd(FirmwareUpdateBlockParam param) {
        // The block param is passed through as given; this constructor does not check it.
        super(0x00E5, FirmwareUpdateBlockCmd.class.getSimpleName(), param);
    }
}
