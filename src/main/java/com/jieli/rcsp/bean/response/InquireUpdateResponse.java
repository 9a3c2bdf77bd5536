package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 询问升级的回复
 */
public class InquireUpdateResponse extends CommonResponse {
}
