/*
 * Maps opcodes 15, 16 and 17 to command objects and returns null for any other opcode. Type 1
 * packets become a StartLrcGetCmd, a StopLrcGetCmd, or a plain CommandBase named "PushStartTtsCmd"
 * for 17. Other types are replies wrapped in a CommonResponse holding only the raw payload; for 15
 * and 16 the response and status go onto the command CommandHelper holds for the device, opcode
 * and sequence number, or onto a new one stamped with that sequence number.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.command.file_op.StartLrcGetCmd;
import com.jieli.rcsp.bean.command.file_op.StopLrcGetCmd;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;

public class LrcCmdHandler implements ICmdHandler {

    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if(null == packet){
            return null;
        }
        CommandBase commandBase = null;
        int opCode = packet.getOpCode();
        if(opCode == 15 ||
                opCode == 16 ||
                opCode == 17){
            if(packet.getType() == 1){
                switch (opCode){
                    case 15:
                        commandBase = new StartLrcGetCmd().setOpCodeSn(packet.getOpCodeSn());
                        break;
                    case 16:
                        commandBase = new StopLrcGetCmd().setOpCodeSn(packet.getOpCodeSn());
                        break;
                    case 17:
                        // No dedicated class is used for 17; the generic base is built from the
                        // opcode and a name string.
                        commandBase = new CommandBase(opCode, "PushStartTtsCmd").setOpCodeSn(packet.getOpCodeSn());
                        break;
                }
            } else {
                // The lookup and response are built for all three opcodes, but only 15 and 16 use
                // them; a reply with opcode 17 leaves the result null.
                CommandBase cmdBase = CommandHelper.getInstance().getCommand(device, opCode, packet.getOpCodeSn());
                CommonResponse response = new CommonResponse();
                response.setRawData(packet.getParamData());
                if(opCode == 15){
                    if(null != cmdBase){
                        StartLrcGetCmd cmd = (StartLrcGetCmd)cmdBase;
                        cmd.setStatus(packet.getStatus());
                        cmd.setResponse(response);
                        commandBase = cmd;
                    }else{
                        StartLrcGetCmd cmd = new StartLrcGetCmd();
                        cmd.setOpCodeSn(packet.getOpCodeSn());
                        cmd.setStatus(packet.getStatus());
                        cmd.setResponse(response);
                        commandBase = cmd;
                    }
                } else if(opCode  == 16){
                    if(null != cmdBase){
                        StopLrcGetCmd cmd = (StopLrcGetCmd)cmdBase;
                        cmd.setStatus(packet.getStatus());
                        cmd.setResponse(response);
                        commandBase = cmd;
                    }else{
                        StopLrcGetCmd cmd = new StopLrcGetCmd();
                        cmd.setOpCodeSn(packet.getOpCodeSn());
                        cmd.setStatus(packet.getStatus());
                        cmd.setResponse(response);
                        commandBase = cmd;
                    }
                }
            }
        }
        return commandBase;
    }
}
