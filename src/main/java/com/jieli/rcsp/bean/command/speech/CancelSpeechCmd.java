/*
 * Command with no parameter, answered by a plain CommonResponse.
 */
package com.jieli.rcsp.bean.command.speech;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 取消语音命令
 */
public class CancelSpeechCmd extends CommandWithResponse<CommonResponse> {
    /**
     * Hands the fixed 0x00D2 and the simple class name to the base class.
     */
    public CancelSpeechCmd() {
        super(0x00D2, CancelSpeechCmd.class.getSimpleName());
    }
}
