/*
 * Turns an opcode 11 packet into a NotifyCommunicationWayCmd, a command class from the base
 * bluetooth command package. Type 1 packets carry the way value in their first byte and become a
 * new command with that parameter; other types are replies kept as a CommonResponse holding the
 * raw payload, attached with the status to the command CommandHelper holds or to a fresh one.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.bean.command.NotifyCommunicationWayCmd;
import com.jieli.rcsp.bean.parameter.NotifyCommunicationWayParam;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;

/*
 * APP 通知目标当前的通信方式
 */
public class NotifyCommunicationWayCmdHandler implements ICmdHandler {

    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if(null == packet){
            return null;
        }
        int opCode = packet.getOpCode();
        if(opCode != 11){
            return null;
        }
        byte[] paramData =  packet.getParamData();

        if(packet.getType() == 1){
            // Defaults to 0 when the payload is null or empty; only the first byte counts.
            int way = 0;
            if(null != paramData && paramData.length > 0){
                way = CHexConver.byteToInt(paramData[0]);
            }
            return new NotifyCommunicationWayCmd(new NotifyCommunicationWayParam(way)).setOpCodeSn(packet.getOpCodeSn());
        } else {
            CommandBase cmdBase = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());
            CommonResponse notifyCommunicationWayResponse = new CommonResponse();
            notifyCommunicationWayResponse.setRawData(paramData);

            // The cast assumes the command stored under opcode 11 and this sequence number is a
            // NotifyCommunicationWayCmd; any other type would throw ClassCastException.
            if(null != cmdBase){
                NotifyCommunicationWayCmd notifyCommunicationWayCmd = (NotifyCommunicationWayCmd)cmdBase;
                notifyCommunicationWayCmd.setStatus(packet.getStatus());
                notifyCommunicationWayCmd.setResponse(notifyCommunicationWayResponse);
                return notifyCommunicationWayCmd;
            } else {
                // A fresh command gets a way of 0, since the reply payload is not parsed for that
                // value.
                NotifyCommunicationWayCmd notifyCommunicationWayCmd = new NotifyCommunicationWayCmd(new NotifyCommunicationWayParam(0));
                notifyCommunicationWayCmd.setOpCodeSn(packet.getOpCodeSn());
                notifyCommunicationWayCmd.setStatus(packet.getStatus());
                notifyCommunicationWayCmd.setResponse(notifyCommunicationWayResponse);
                return notifyCommunicationWayCmd;
            }
        }
    }
}
