/*
 * Wraps a StopFileBrowseParam under opcode 0x000D to end file browsing; unlike the start command,
 * its reply is only a generic CommonResponse.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.bean.parameter.StopFileBrowseParam;

/**
 * 结束浏览文件命令
 */
public class StopFileBrowseCmd extends CommandWithParamAndResponse<StopFileBrowseParam, CommonResponse> {
    public StopFileBrowseCmd(StopFileBrowseParam param) {
        super(0x000D, StopFileBrowseCmd.class.getSimpleName(), param);
    }
}
