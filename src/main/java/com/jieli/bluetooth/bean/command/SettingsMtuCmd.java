/*
 * Command with opcode 0x00D1 that sends a SettingsMtuParam and expects a SettingsMtuResponse back.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.SettingsMtuParam;
import com.jieli.bluetooth.bean.response.SettingsMtuResponse;

/**
 * 设置通讯MTU命令
 */
public class SettingsMtuCmd extends CommandWithParamAndResponse<SettingsMtuParam, SettingsMtuResponse> {
    public SettingsMtuCmd(SettingsMtuParam param) {
        super(0x00D1, SettingsMtuCmd.class.getSimpleName(), param);
    }
}
