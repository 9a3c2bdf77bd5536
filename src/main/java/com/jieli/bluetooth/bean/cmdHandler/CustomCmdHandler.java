/*
 * Turns a reply frame with opCode 0xFF into the response of the custom command waiting for it, and
 * returns that command; any other frame yields null.
 */
package com.jieli.bluetooth.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.CustomCmd;
import com.jieli.bluetooth.bean.response.CustomResponse;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.rcsp.interfaces.command.ICmdHandler;

/**
 * 自定义命令的回复：its data become the CustomResponse of the command that waits for it.
 */
public class CustomCmdHandler implements ICmdHandler {

    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        // Only replies count: a command frame (type 1) or any other opcode is left for other
        // handlers.
        if (null == packet || packet.getOpCode() != 0xFF || packet.getType() == 1) return null;
        // The waiting command is found by device, opcode and sequence number.
        CommandBase cmd = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());
        // A frame with no matching custom command is dropped.
        if (!(cmd instanceof CustomCmd)) return null;
        cmd.setStatus(packet.getStatus());
        // The reply's parameter bytes become the response as they are.
        cmd.setResponse(new CustomResponse(packet.getParamData()));
        return cmd;
    }
}
