/*
 * Command with opcode 0x00C2 carrying a NotifyAdvInfoParam, with no reply.
 */
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandWithParam;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;

/**
 * 设备推送广播信息命令
 */
public class NotifyAdvInfoCmd extends CommandWithParam<NotifyAdvInfoParam> {
    public NotifyAdvInfoCmd(NotifyAdvInfoParam param) {
        super(0x00C2, NotifyAdvInfoCmd.class.getSimpleName(), param);
    }
}
