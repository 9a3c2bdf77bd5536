/*
 * Command that sends a StartSpeechParam from the bluetooth package and expects a
 * StartSpeechResponse from this package.
 */
package com.jieli.rcsp.bean.command.speech;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.StartSpeechParam;
import com.jieli.rcsp.bean.response.StartSpeechResponse;

/**
 * 开始语音命令
 */
public class StartSpeechCmd extends CommandWithParamAndResponse<StartSpeechParam, StartSpeechResponse> {
    /**
     * Passes the fixed 0x0004, the simple class name and the unchanged param to the base
     * constructor.
     */
    public StartSpeechCmd(StartSpeechParam param) {
        super(0x0004, StartSpeechCmd.class.getSimpleName(), param);
    }
}
