/*
 * Wraps an InquireUpdateParam under opcode 0x00E2 to ask whether to start an update, typed to
 * receive an InquireUpdateResponse.
 */
package com.jieli.rcsp.bean.command.ota;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.rcsp.bean.parameter.InquireUpdateParam;
import com.jieli.rcsp.bean.response.InquireUpdateResponse;

/**
 * 询问是否升级发起升级命令
 */
public class InquireUpdateCmd extends CommandWithParamAndResponse<InquireUpdateParam, InquireUpdateResponse> {
    public InquireUpdateCmd(InquireUpdateParam param) {
        super(0x00E2, InquireUpdateCmd.class.getSimpleName(), param);
    }
}
