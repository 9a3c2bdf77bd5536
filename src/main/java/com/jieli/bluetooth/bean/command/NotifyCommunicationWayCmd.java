/*
 * Command with opcode 0x000B that sends a NotifyCommunicationWayParam and takes a plain
 * CommonResponse as its reply.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.parameter.NotifyCommunicationWayParam;

/**
 * 通知通讯方式命令
 */
public class NotifyCommunicationWayCmd extends CommandWithParamAndResponse<NotifyCommunicationWayParam, CommonResponse> {
    public NotifyCommunicationWayCmd(NotifyCommunicationWayParam param) {
        super(0x000B, NotifyCommunicationWayCmd.class.getSimpleName(), param);
    }
}
