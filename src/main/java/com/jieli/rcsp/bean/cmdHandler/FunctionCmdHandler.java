/*
 * Turns packets with opcode 14 into FunctionCmd objects. Type-1 packets become a new command whose
 * parameter holds a command byte, a sub-command byte and any further bytes. Other types are
 * replies stored as raw bytes, with the packet status, on the command found through CommandHelper
 * or on a blank command when none matches.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.command.FunctionCmd;
import com.jieli.rcsp.bean.parameter.FunctionParam;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;

public class FunctionCmdHandler implements ICmdHandler {
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (null == packet) return null;
        // 14: function command
        if (packet.getOpCode() != 14) return null;
        byte[] paramData = packet.getParamData();
        int type = packet.getType();
        if (type == 1) {
            byte cmd = -1, sub_cmd = -1;
            byte[] extend = new byte[0];
            // Both leading bytes are required; with fewer than two, cmd and sub_cmd stay -1 and
            // extend stays empty. Bytes from index 2 on go into extend, so a 5-byte buffer gives 3
            // extend bytes.
            if (null != paramData && paramData.length > 1) {
                cmd = paramData[0];
                sub_cmd = paramData[1];
                if (paramData.length > 2) {
                    extend = new byte[paramData.length - 2];
                    System.arraycopy(paramData, 2, extend, 0, extend.length);
                }
            }
            return new FunctionCmd(new FunctionParam(cmd, sub_cmd).setExtend(extend))
                    .setOpCodeSn(packet.getOpCodeSn());
        } else {
            CommandBase command = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());
            CommonResponse response = new CommonResponse();
            response.setRawData(paramData);
            // A matched command keeps its own sequence number; the blank one made below takes the
            // packet's.
            if (null != command) {
                FunctionCmd cmd = (FunctionCmd) command;
                cmd.setStatus(packet.getStatus());
                cmd.setResponse(response);
                return cmd;
            } else {
                FunctionCmd cmd = new FunctionCmd(new FunctionParam((byte) -1, (byte) -1));
                cmd.setOpCodeSn(packet.getOpCodeSn());
                cmd.setStatus(packet.getStatus());
                cmd.setResponse(response);
                return cmd;
            }
        }
    }
}
