/*
 * Turns an opcode 212 packet into a GetDevMD5Cmd: a type 1 packet yields a fresh command carrying
 * only the packet's sequence number, and any other type yields a command holding a
 * GetDevMD5Response built from the payload. For that reply path it reuses the command
 * CommandHelper holds for the device, opcode and sequence number, or builds a new one when none is
 * found, then sets the response and the packet status on it.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.rcsp.bean.command.GetDevMD5Cmd;
import com.jieli.rcsp.bean.response.GetDevMD5Response;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;

/*
 * 获取设备的MD5
 */
public class GetDevMD5CmdHandler implements ICmdHandler {

    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (null == packet) {
            return null;
        }
        int opCode = packet.getOpCode();
        if(opCode != 212){
            return null;
        }
        byte[] paramData = packet.getParamData();

        if (packet.getType() == 1) {
            return new GetDevMD5Cmd().setOpCodeSn(packet.getOpCodeSn());
        } else {
            CommandBase cmdBase = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());
            String response = "";
            // A payload shorter than 32 bytes leaves the string empty rather than failing; a
            // longer one keeps only its first 32 bytes, decoded with the platform default charset.
            if (null != paramData && paramData.length >= 32) {
                try {
                    // 前32字节为MD5字符串
                    response = new String(paramData, 0, 32);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            GetDevMD5Response getDevMD5Response = new GetDevMD5Response(response);
            getDevMD5Response.setRawData(paramData);
            if (null != cmdBase) {
                GetDevMD5Cmd getDevMD5Cmd = (GetDevMD5Cmd) cmdBase;
                getDevMD5Cmd.setResponse(getDevMD5Response);
                getDevMD5Cmd.setStatus(packet.getStatus());
                return getDevMD5Cmd;
            } else {
                GetDevMD5Cmd getDevMD5Cmd = new GetDevMD5Cmd();
                getDevMD5Cmd.setOpCodeSn(packet.getOpCodeSn());
                getDevMD5Cmd.setResponse(getDevMD5Response);
                getDevMD5Cmd.setStatus(packet.getStatus());
                return getDevMD5Cmd;
            }
        }
    }
}
