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

    /**
     * Handles op codes 15 (start lyrics fetch), 16 (stop) and 17. Any other op code gives null.
     */
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket command) {
        if(null == command){
            return null;
        }
        CommandBase commandBase = null;
        int opCode = command.getOpCode();
        if(opCode == 15 ||
                opCode == 16 ||
                opCode == 17){
            if(command.getType() == 1){
                switch (opCode){
                    case 15:
                        commandBase = new StartLrcGetCmd().setOpCodeSn(command.getOpCodeSn());
                        break;
                    case 16:
                        commandBase = new StopLrcGetCmd().setOpCodeSn(command.getOpCodeSn());
                        break;
                    case 17:
                        // Op 17 has no dedicated class, so a plain CommandBase is built with this
                        // name.
                        commandBase = new CommandBase(opCode, "PushStartTtsCmd").setOpCodeSn(command.getOpCodeSn());
                        break;
                }
            } else {
                CommandBase cmdBase = CommandHelper.getInstance().getCommand(device, opCode, command.getOpCodeSn());
                // All replies share one generic response that holds only the raw bytes.
                CommonResponse response = new CommonResponse();
                response.setRawData(command.getParamData());
                // A reply with op code 17 matches neither branch, so null is returned for it.
                if(opCode == 15){
                    // Prefer the pending request so its caller gets the reply. Otherwise a new
                    // command carries it.
                    if(null != cmdBase){
                        StartLrcGetCmd cmd = (StartLrcGetCmd)cmdBase;
                        cmd.setStatus(command.getStatus());
                        cmd.setResponse(response);
                        commandBase = cmd;
                    }else{
                        StartLrcGetCmd cmd = new StartLrcGetCmd();
                        cmd.setOpCodeSn(command.getOpCodeSn());
                        cmd.setStatus(command.getStatus());
                        cmd.setResponse(response);
                        commandBase = cmd;
                    }
                } else if(opCode  == 16){
                    if(null != cmdBase){
                        StopLrcGetCmd cmd = (StopLrcGetCmd)cmdBase;
                        cmd.setStatus(command.getStatus());
                        cmd.setResponse(response);
                        commandBase = cmd;
                    }else{
                        StopLrcGetCmd cmd = new StopLrcGetCmd();
                        cmd.setOpCodeSn(command.getOpCodeSn());
                        cmd.setStatus(command.getStatus());
                        cmd.setResponse(response);
                        commandBase = cmd;
                    }
                }
            }
        }
        return commandBase;
    }
}
