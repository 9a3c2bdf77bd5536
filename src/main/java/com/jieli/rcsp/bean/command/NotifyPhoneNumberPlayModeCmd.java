/*
 * Command that carries a NotifyPhoneNumberPlayModeParam and expects a reply of its own type,
 * NotifyPhoneNumberPlayModeResponse, instead of a plain CommonResponse.
 */
package com.jieli.rcsp.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.rcsp.bean.parameter.NotifyPhoneNumberPlayModeParam;
import com.jieli.rcsp.bean.response.NotifyPhoneNumberPlayModeResponse;

/**
 * 通知来电号码播报模式命令
 */
public class NotifyPhoneNumberPlayModeCmd extends CommandWithParamAndResponse<NotifyPhoneNumberPlayModeParam, NotifyPhoneNumberPlayModeResponse> {
    /**
     * Passes the fixed 0x00D3, the simple class name and the param to the base constructor.
     */
    public NotifyPhoneNumberPlayModeCmd(NotifyPhoneNumberPlayModeParam param) {
        super(0x00D3, NotifyPhoneNumberPlayModeCmd.class.getSimpleName(), param);
    }
}
