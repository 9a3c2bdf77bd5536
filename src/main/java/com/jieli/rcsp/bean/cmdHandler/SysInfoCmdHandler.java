/*
 * Converts packets with opcode 7, 8 or 9 into get, set or update system-info command objects, and
 * returns null for a null packet or any other opcode. Type-1 packets build a new command: opcode 7
 * reads a function code plus a four-byte value, while 8 and 9 read a function code followed by
 * bytes that ParseDataUtil turns into attribute beans. Other types are replies matched through
 * CommandHelper by opcode and sequence number. Only opcodes 7 and 8 have a reply path, so an
 * opcode-9 reply yields null.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.SetSysInfoCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.rcsp.bean.parameter.GetSysInfoParam;
import com.jieli.bluetooth.bean.parameter.SetSysInfoParam;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.tool.ParseHelper;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.ParseDataUtil;

import java.util.ArrayList;

/**
 * <p> 系统信息CMD处理
 */
public class SysInfoCmdHandler implements ICmdHandler {
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (packet == null) return null;
        int opCode = packet.getOpCode();
        if (opCode != 7
                && opCode != 8
                && opCode != 9) {
            return null;
        }
        CommandBase cmd = null;
        byte[] paramData = packet.getParamData();
        if (packet.getType() == 1) {
            if (opCode == 7) {
                // Both fields stay 0 unless at least five bytes arrive: byte 0 is the function
                // code and bytes 1 to 4 are combined by CHexConver into the value; a shorter
                // payload ignores even the first byte.
                byte funCode = 0;
                int funData = 0;
                if (paramData != null && paramData.length >= 5) {
                    funCode = paramData[0];
                    byte[] valuesData = new byte[4];
                    System.arraycopy(paramData, 1, valuesData, 0, 4);
                    funData = CHexConver.bytesToInt(valuesData);
                }
                cmd = new GetSysInfoCmd(new GetSysInfoParam(funCode, funData));
                cmd.setOpCodeSn(packet.getOpCodeSn());
            } else if (opCode == 8) {
                // Function code 0xFF and an empty attribute list are used when the payload is null
                // or empty.
                byte funCode = (byte) 0xFF;
                byte[] cmdData = new byte[0];
                if (paramData != null && paramData.length > 0) {
                    funCode = paramData[0];
                    // Everything after the function code is attribute data, e.g. a 3-byte payload
                    // gives a 2-byte cmdData, while a 1-byte payload leaves it empty so the copy
                    // is skipped.
                    cmdData = new byte[paramData.length - 1];
                    if (cmdData.length > 0) {
                        System.arraycopy(paramData, 1, cmdData, 0, cmdData.length);
                    }
                }
                cmd = new SetSysInfoCmd(new SetSysInfoParam(funCode, ParseDataUtil.coverParamDataToAttrBeans(cmdData)));
                cmd.setOpCodeSn(packet.getOpCodeSn());
            } else if (opCode == 9) {
                // Same layout and defaults as opcode 8, but the result is an UpdateSysInfoCmd.
                byte funCode = (byte) 0xFF;
                byte[] cmdData = new byte[0];
                if (paramData != null && paramData.length > 0) {
                    funCode = paramData[0];
                    cmdData = new byte[paramData.length - 1];
                    if (cmdData.length > 0) {
                        System.arraycopy(paramData, 1, cmdData, 0, cmdData.length);
                    }
                }
                cmd = new UpdateSysInfoCmd(new UpdateSysInfoParam(funCode, ParseDataUtil.coverParamDataToAttrBeans(cmdData)));
                cmd.setOpCodeSn(packet.getOpCodeSn());
            }
        } else {
            CommandBase baseCmd = CommandHelper.getInstance().getCommand(device, opCode, packet.getOpCodeSn());
            if (opCode == 7) {
                SysInfoResponse response = new SysInfoResponse();
                response.setRawData(packet.getParamData());
                // Fields are parsed into the response only for status 0; for any other status it
                // holds just the raw bytes.
                if (packet.getStatus() == 0) {
                    ParseHelper.parseSysInfo(response, packet);
                }
                if (baseCmd != null) {
                    cmd = (GetSysInfoCmd) baseCmd;
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(response);
                } else {
                    // With no matching sent command, a new one with function code 0xFF and value
                    // 0xFF carries the reply.
                    cmd = new GetSysInfoCmd(new GetSysInfoParam((byte) 0xFF, 0xFF));
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(response);
                }
            } else if (opCode == 8) {
                CommonResponse response = new CommonResponse();
                response.setRawData(paramData);
                if (baseCmd != null) {
                    cmd = (SetSysInfoCmd) baseCmd;
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(response);
                } else {
                    // Same fallback for the set reply: function code 0xFF and an empty attribute
                    // list.
                    cmd = new SetSysInfoCmd(new SetSysInfoParam((byte) 0xFF, new ArrayList<>()));
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(response);
                }
            }
        }
        return cmd;
    }
}
