/*
 * Turns an opcode 2 packet into a GetTargetFeatureMapCmd. A type 1 packet yields a new command
 * carrying only its sequence number; any other type yields a TargetFeatureMapResponse that keeps
 * the raw payload and, when at least four bytes arrive, a mask read from them. That response and
 * the packet status go onto the command CommandHelper finds for the device, opcode and sequence
 * number, or onto a fresh command stamped with the sequence number when the lookup returns null.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.rcsp.bean.command.GetTargetFeatureMapCmd;
import com.jieli.rcsp.bean.response.TargetFeatureMapResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;

/*
 * 获取目标当前支持的功能表
 */
public class GetTargetFeatureMapCmdHandler implements ICmdHandler {

    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if(null == packet){
            return null;
        }
        int opCode = packet.getOpCode();
        if(opCode != 2){
            return null;
        }
        byte[] paramData =  packet.getParamData();

        if(packet.getType() == 1){
            return new GetTargetFeatureMapCmd().setOpCodeSn(packet.getOpCodeSn());
        } else {
            CommandBase cmdBase = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());

            // 参数
            TargetFeatureMapResponse featureMapResponse = new TargetFeatureMapResponse();
            featureMapResponse.setRawData(paramData);
            // 功能掩码
            if(null != paramData && paramData.length >= 4) {
                byte[] bytes = new byte[4];
                System.arraycopy(paramData, 0, bytes, 0, 4);
                int mask = CHexConver.bytesToInt(bytes);
                featureMapResponse.setMask(mask);
            }

            if(null != cmdBase){
                GetTargetFeatureMapCmd getTargetFeatureMapCmd = (GetTargetFeatureMapCmd)cmdBase;
                getTargetFeatureMapCmd.setStatus(packet.getStatus());
                getTargetFeatureMapCmd.setResponse(featureMapResponse);
                return getTargetFeatureMapCmd;
            } else {
                GetTargetFeatureMapCmd getTargetFeatureMapCmd = new GetTargetFeatureMapCmd();
                getTargetFeatureMapCmd.setOpCodeSn(packet.getOpCodeSn());
                getTargetFeatureMapCmd.setStatus(packet.getStatus());
                getTargetFeatureMapCmd.setResponse(featureMapResponse);
                return getTargetFeatureMapCmd;
            }
        }
    }
}
