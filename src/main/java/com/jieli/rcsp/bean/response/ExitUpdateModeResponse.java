package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 退出升级模式的回复
 */
public class ExitUpdateModeResponse extends CommonResponse {
}
