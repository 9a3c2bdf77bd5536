/*
 * Command that sends a NotifyAppInfoParam and expects only a plain CommonResponse in return.
 */
package com.jieli.rcsp.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.parameter.NotifyAppInfoParam;

/**
 * 通知APP信息命令
 */
public class NotifyAppInfoCmd extends CommandWithParamAndResponse<NotifyAppInfoParam, CommonResponse> {
    /**
     * Hands the param to the base class unchanged, together with the fixed value 0x00D0 and the
     * simple class name.
     */
    public NotifyAppInfoCmd(NotifyAppInfoParam param) {
        super(0x00D0, NotifyAppInfoCmd.class.getSimpleName(), param);
    }
}
