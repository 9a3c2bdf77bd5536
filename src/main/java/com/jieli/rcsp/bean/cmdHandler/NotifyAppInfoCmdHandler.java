/*
 * Turns an opcode 208 packet into a NotifyAppInfoCmd. A type 1 packet is parsed into a
 * NotifyAppInfoParam from its first byte; other types are replies whose raw payload is wrapped in
 * a CommonResponse and set, with the packet status, on the command CommandHelper finds for this
 * device, opcode and sequence number, or on a new one.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.command.NotifyAppInfoCmd;
import com.jieli.rcsp.bean.parameter.NotifyAppInfoParam;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;

/*
 * APP 通知目标当前的 APP 信息
 */
public class NotifyAppInfoCmdHandler implements ICmdHandler {

    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if(null == packet){
            return null;
        }
        int opCode = packet.getOpCode();
        if(opCode != 208){
            return null;
        }
        byte[] paramData =  packet.getParamData();

        if(packet.getType() == 1){
            // An empty or missing payload leaves the value 0; otherwise only the first byte is
            // read, converted by CHexConver.byteToInt, and any further bytes are ignored.
            int isGameMode = 0;
            if(null != paramData && paramData.length > 0){
                isGameMode = CHexConver.byteToInt(paramData[0]);
            }
            return new NotifyAppInfoCmd(new NotifyAppInfoParam(isGameMode)).setOpCodeSn(packet.getOpCodeSn());
        } else {
            CommandBase cmdBase = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());
            CommonResponse notifyAppInfoResponse = new CommonResponse();
            notifyAppInfoResponse.setRawData(paramData);

            if(null != cmdBase){
                NotifyAppInfoCmd notifyAppInfoCmd = (NotifyAppInfoCmd)cmdBase;
                notifyAppInfoCmd.setStatus(packet.getStatus());
                notifyAppInfoCmd.setResponse(notifyAppInfoResponse);
                return notifyAppInfoCmd;
            } else {
                // With no stored command the parameter value is unknown, so the new command uses 0
                // and takes the packet's sequence number.
                NotifyAppInfoCmd notifyAppInfoCmd = new NotifyAppInfoCmd(new NotifyAppInfoParam(0));
                notifyAppInfoCmd.setOpCodeSn(packet.getOpCodeSn());
                notifyAppInfoCmd.setStatus(packet.getStatus());
                notifyAppInfoCmd.setResponse(notifyAppInfoResponse);
                return notifyAppInfoCmd;
            }
        }
    }
}
