/*
 * Command with opcode 0x0009 carrying an UpdateSysInfoParam, with no reply.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParam;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;

/**
 * 设备推送系统信息命令
 */
public class UpdateSysInfoCmd extends CommandWithParam<UpdateSysInfoParam> {
    public UpdateSysInfoCmd(UpdateSysInfoParam param) {
        super(0x0009, UpdateSysInfoCmd.class.getSimpleName(), param);
    }
}
