/*
 * Command with opcode 0x00C4 that sends a RequestAdvOpParam and takes a plain CommonResponse.
 */
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.parameter.RequestAdvOpParam;

/**
 * 请求广播操作命令
 */
public class RequestAdvOpCmd extends CommandWithParamAndResponse<RequestAdvOpParam, CommonResponse> {
    public RequestAdvOpCmd(RequestAdvOpParam param) {
        super(0x00C4, RequestAdvOpCmd.class.getSimpleName(), param);
    }
}
