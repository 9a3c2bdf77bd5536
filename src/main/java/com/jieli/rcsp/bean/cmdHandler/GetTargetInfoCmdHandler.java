/*
 * Turns an opcode 3 packet into a GetTargetInfoCmd in either direction. For type 1 it rebuilds the
 * request parameters, a mask and a platform byte, from the payload; for other types it creates a
 * TargetInfoResponse, stores the raw payload, and hands the device, response and packet to
 * ParseHelper.parseTargetInfo to fill it. The filled response then goes onto the command
 * CommandHelper holds for that opcode and sequence number, or onto a new command.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetTargetInfoCmd;
import com.jieli.rcsp.bean.parameter.GetTargetInfoParam;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.tool.ParseHelper;
import com.jieli.bluetooth.utils.CHexConver;

/*
 *  获取目标信息
 */
public class GetTargetInfoCmdHandler implements ICmdHandler {

    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if(null == packet){
            return null;
        }
        int opCode = packet.getOpCode();
        if(opCode != 3){
            return null;
        }
        byte[] paramData = packet.getParamData();

        if(packet.getType() == 1){
            // Mask and platform stay 0 unless the payload has at least four bytes; a fifth byte,
            // when present, becomes the platform, so a 4-byte payload sets only the mask.
            int mask = 0x00000000;
            byte platform = 0;
            if(null != paramData && paramData.length >= 4){
                byte[] maskBytes = new byte[4];
                System.arraycopy(paramData, 0, maskBytes, 0, 4);
                mask = CHexConver.bytesToInt(maskBytes);
                if (paramData.length >= 5) {
                    platform = paramData[4];
                }
            }
            return new GetTargetInfoCmd(new GetTargetInfoParam(mask).setPlatform(platform)).setOpCodeSn(packet.getOpCodeSn());
        } else {
            CommandBase cmdBase = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());
            TargetInfoResponse targetInfoResponse = new TargetInfoResponse();
            targetInfoResponse.setRawData(paramData);
            ParseHelper.parseTargetInfo(device, targetInfoResponse, packet);

            if(null != cmdBase){
                GetTargetInfoCmd getTargetInfoCmd = (GetTargetInfoCmd)cmdBase;
                getTargetInfoCmd.setStatus(packet.getStatus());
                getTargetInfoCmd.setResponse(targetInfoResponse);
                return getTargetInfoCmd;
            } else {
                // With no stored command the request parameters are not available here, so the new
                // command is built with a zero mask and platform.
                GetTargetInfoCmd getTargetInfoCmd = new GetTargetInfoCmd(
                        new GetTargetInfoParam(0).setPlatform((byte) 0));
                getTargetInfoCmd.setOpCodeSn(packet.getOpCodeSn());
                getTargetInfoCmd.setStatus(packet.getStatus());
                getTargetInfoCmd.setResponse(targetInfoResponse);
                return getTargetInfoCmd;
            }
        }
    }
}
