package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 进入升级模式的回复
 */
public class EnterUpdateModeResponse extends CommonResponse {
}
