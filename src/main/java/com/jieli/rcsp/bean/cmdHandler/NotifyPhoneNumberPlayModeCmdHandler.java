/*
 * Turns an opcode 211 packet into a NotifyPhoneNumberPlayModeCmd. Both directions read a mode from
 * the first payload byte: type 1 packets put it into the command's parameter, while other types
 * put it into a NotifyPhoneNumberPlayModeResponse that is set, with the raw payload and status, on
 * the command CommandHelper holds or on a new one.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.rcsp.bean.command.NotifyPhoneNumberPlayModeCmd;
import com.jieli.rcsp.bean.parameter.NotifyPhoneNumberPlayModeParam;
import com.jieli.rcsp.bean.response.NotifyPhoneNumberPlayModeResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;

/*
 * 通知目标电话号码播报类型
 */
public class NotifyPhoneNumberPlayModeCmdHandler implements ICmdHandler {

    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if(null == packet){
            return null;
        }
        int opCode = packet.getOpCode();
        if(opCode != 211){
            return null;
        }
        byte[] paramData =  packet.getParamData();

        if(packet.getType() == 1){
            // A request with no payload byte defaults to mode 0.
            int mode = 0;
            if(null != paramData && paramData.length > 0){
                mode = CHexConver.byteToInt(paramData[0]);
            }
            return new NotifyPhoneNumberPlayModeCmd(new NotifyPhoneNumberPlayModeParam(mode)).setOpCodeSn(packet.getOpCodeSn());
        } else {
            CommandBase cmdBase = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());

            // 参数
            int mode = -1;
            // Unlike the request path, a reply without a payload byte keeps mode -1, so a missing
            // value stays distinguishable from a real mode of 0.
            if(null != paramData && paramData.length > 0){
                mode = CHexConver.byteToInt(paramData[0]);
            }
            NotifyPhoneNumberPlayModeResponse response = new NotifyPhoneNumberPlayModeResponse(mode);
            response.setRawData(paramData);
            if(null != cmdBase){
                NotifyPhoneNumberPlayModeCmd cmd = (NotifyPhoneNumberPlayModeCmd)cmdBase;
                cmd.setStatus(packet.getStatus());
                cmd.setResponse(response);
                return cmd;
            } else {
                // The new command's parameter is built with mode 0; the mode read from the reply
                // is kept only in the response.
                NotifyPhoneNumberPlayModeCmd cmd = new NotifyPhoneNumberPlayModeCmd(new NotifyPhoneNumberPlayModeParam(0));
                cmd.setOpCodeSn(packet.getOpCodeSn());
                cmd.setStatus(packet.getStatus());
                cmd.setResponse(response);
                return cmd;
            }
        }
    }
}
