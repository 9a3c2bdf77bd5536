package com.jieli.bluetooth.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.data.DataCmd;
import com.jieli.bluetooth.bean.parameter.DataParam;
import com.jieli.rcsp.interfaces.command.ICmdHandler;

/**
 * 数据命令处理类
 * <p>A data packet (opCode 1) from the device, for the command its inner opCode names. A reply to
 * the app's data goes back to the command that waits for it.</p>
 */
public class DataCmdHandler implements ICmdHandler {
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        // Takes only commands (type 1) with opcode 1. Any reply returns null here.
        if (packet == null || packet.getOpCode() != 1 || packet.getType() != 1) return null;
        // The inner opcode from the packet header moves into the param.
        DataParam param = new DataParam(packet.getParamData()).setXmOpCode(packet.getXmOpCode());
        // Keeps the packet's sn, the number a reply is matched on.
        return new DataCmd(param).setOpCodeSn(packet.getOpCodeSn());
    }
}
