package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 重启设备的回复
 */
public class RebootDeviceResponse extends CommonResponse {
}
