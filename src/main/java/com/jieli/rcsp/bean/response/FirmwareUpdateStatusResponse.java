package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 升级状态的回复
 */
public class FirmwareUpdateStatusResponse extends CommonResponse {
}
