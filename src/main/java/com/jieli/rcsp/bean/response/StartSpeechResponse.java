package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 开始语音的回复
 */
public class StartSpeechResponse extends CommonResponse {
}
