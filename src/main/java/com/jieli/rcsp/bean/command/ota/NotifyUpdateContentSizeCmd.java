/*
 * Wraps a NotifyUpdateContentSizeParam under opcode 0x00E8 to report the update file size, with
 * only a generic CommonResponse reply.
 */
package com.jieli.rcsp.bean.command.ota;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.parameter.NotifyUpdateContentSizeParam;

/**
 * 通知升级文件大小命令
 */
public class NotifyUpdateContentSizeCmd extends CommandWithParamAndResponse<NotifyUpdateContentSizeParam, CommonResponse> {
    public NotifyUpdateContentSizeCmd(NotifyUpdateContentSizeParam param) {
        // The size param goes to the superclass as given; nothing here validates it.
        super(0x00E8, NotifyUpdateContentSizeCmd.class.getSimpleName(), param);
    }
}
