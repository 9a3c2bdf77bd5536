package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 升级文件偏移的回复
 */
public class UpdateFileOffsetResponse extends CommonResponse {
}
