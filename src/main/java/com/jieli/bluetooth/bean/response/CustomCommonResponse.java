package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 自定义命令回复的基类
 */
public class CustomCommonResponse extends CommonResponse {
}
