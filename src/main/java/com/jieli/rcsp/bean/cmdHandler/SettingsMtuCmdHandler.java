/*
 * Turns a packet with opcode 209 into an MTU setting command object, and returns null for a null
 * packet or any other opcode. A type-1 packet becomes a new SettingsMtuCmd carrying the MTU taken
 * from its bytes. Any other type is treated as a reply: the command registered with CommandHelper
 * under the same device, opcode and sequence number gets the packet status and a
 * SettingsMtuResponse, or a new command is built when none matches.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.SettingsMtuCmd;
import com.jieli.bluetooth.bean.parameter.SettingsMtuParam;
import com.jieli.bluetooth.bean.response.SettingsMtuResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.rcsp.tool.DeviceStatusManager;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * <p> MTU CMD 解析
 */
public class SettingsMtuCmdHandler implements ICmdHandler {
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket mPacket) {
        if (mPacket == null)
            return null;
        int opCode = mPacket.getOpCode();
        if (opCode != 209) {
            return null;
        }
        SettingsMtuCmd cmd = null;
        byte[] paramData = mPacket.getParamData();
        if (mPacket.getType() == 1) {
            // Falls back to the largest MTU DeviceStatusManager holds for this device when the
            // parameters carry fewer than two bytes.
            int mtu = DeviceStatusManager.getInstance().getMaxCommunicationMtu(device);
            if (paramData != null && paramData.length >= 2) {
                // The first two parameter bytes, as combined by CHexConver, give the MTU the
                // device asks for.
                mtu = CHexConver.bytesToInt(paramData[0], paramData[1]);
            }
            cmd = new SettingsMtuCmd(new SettingsMtuParam(mtu));
            cmd.setOpCodeSn(mPacket.getOpCodeSn());
        } else {
            CommandBase baseCmd = CommandHelper.getInstance().getCommand(device, mPacket.getOpCode(), mPacket.getOpCodeSn());
            // The response starts at 530 and keeps that value unless at least two parameter bytes
            // supply the real MTU.
            SettingsMtuResponse response = new SettingsMtuResponse(530);
            response.setRawData(paramData);
            if (paramData != null && paramData.length >= 2) {
                response.setRealMtu(CHexConver.bytesToInt(paramData[0], paramData[1]));
            }
            if (baseCmd != null) {
                cmd = (SettingsMtuCmd) baseCmd;
                cmd.setStatus(mPacket.getStatus());
                cmd.setResponse(response);
            } else {
                // With no matching sent command, a new one with MTU 530 carries the status and
                // response.
                cmd = new SettingsMtuCmd(new SettingsMtuParam(530));
                cmd.setOpCodeSn(mPacket.getOpCodeSn());
                cmd.setStatus(mPacket.getStatus());
                cmd.setResponse(response);
            }
        }
        return cmd;
    }
}
