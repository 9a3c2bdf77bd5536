/*
 * Command carrying a StopSpeechParam from the bluetooth package; its reply is a plain
 * CommonResponse.
 */
package com.jieli.rcsp.bean.command.speech;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.bean.parameter.StopSpeechParam;

/**
 * 停止语音命令
 */
public class StopSpeechCmd extends CommandWithParamAndResponse<StopSpeechParam, CommonResponse> {
    /**
     * Passes the fixed 0x0005, the simple class name and the param to the base constructor.
     */
    public StopSpeechCmd(StopSpeechParam param) {
        super(0x0005, StopSpeechCmd.class.getSimpleName(), param);
    }
}
