package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 删除设备文件的回复
 */
public class DelDevFileResponse extends CommonResponse {
}
