package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 升级数据块的回复
 */
public class FirmwareUpdateBlockResponse extends CommonResponse {
}
