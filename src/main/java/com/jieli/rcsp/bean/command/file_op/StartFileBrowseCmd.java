/*
 * Wraps a StartFileBrowseParam under opcode 0x000C in a command that begins browsing device files,
 * typed to receive a StartFileBrowseResponse.
 */
package com.jieli.rcsp.bean.command.file_op;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.StartFileBrowseParam;
import com.jieli.bluetooth.bean.response.StartFileBrowseResponse;

/**
 * 开始浏览文件命令
 */
public class StartFileBrowseCmd extends CommandWithParamAndResponse<StartFileBrowseParam, StartFileBrowseResponse> {
    /**
     * The param is handed to the superclass as given; nothing here checks it for null.
     */
    public StartFileBrowseCmd(StartFileBrowseParam param) {
        super(0x000C, StartFileBrowseCmd.class.getSimpleName(), param);
    }
}
