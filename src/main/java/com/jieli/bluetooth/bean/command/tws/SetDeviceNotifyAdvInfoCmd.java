/*
 * Command with opcode 0x00C3 that sends a SetDeviceNotifyAdvInfoParam and expects a
 * SetDeviceNotifyAdvInfoResponse back.
 */
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.response.SetDeviceNotifyAdvInfoResponse;
import com.jieli.rcsp.bean.parameter.SetDeviceNotifyAdvInfoParam;

/**
 * 设置设备推送广播信息命令
 */
public class SetDeviceNotifyAdvInfoCmd extends CommandWithParamAndResponse<SetDeviceNotifyAdvInfoParam, SetDeviceNotifyAdvInfoResponse> {
    public SetDeviceNotifyAdvInfoCmd(SetDeviceNotifyAdvInfoParam param) {
        super(0x00C3, SetDeviceNotifyAdvInfoCmd.class.getSimpleName(), param);
    }
}
