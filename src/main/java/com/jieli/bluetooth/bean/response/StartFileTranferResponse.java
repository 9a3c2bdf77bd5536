package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 开始文件传输的回复
 */
public class StartFileTranferResponse extends CommonResponse {
}
