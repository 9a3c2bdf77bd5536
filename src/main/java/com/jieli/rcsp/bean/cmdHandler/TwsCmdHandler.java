/*
 * Converts packets with opcodes 192 through 196 into the ADV info command objects, and returns
 * null for a null packet or any other opcode. Type-1 packets build a new command from their
 * parameter bytes, with 194 parsed by ParseHelper.parseNotifyADVInfo. Other types are replies:
 * CommandHelper finds the command sent with the same opcode and sequence number, or a new one with
 * default parameters is built, and it receives the packet status and a typed response. Opcode 194
 * has no reply path, so an opcode-194 reply returns null.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.bean.command.tws.GetADVInfoCmd;
import com.jieli.bluetooth.bean.command.tws.NotifyAdvInfoCmd;
import com.jieli.bluetooth.bean.command.tws.RequestAdvOpCmd;
import com.jieli.bluetooth.bean.command.tws.SetADVInfoCmd;
import com.jieli.bluetooth.bean.command.tws.SetDeviceNotifyAdvInfoCmd;
import com.jieli.bluetooth.bean.parameter.GetADVInfoParam;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.rcsp.bean.parameter.RequestAdvOpParam;
import com.jieli.bluetooth.bean.parameter.SetADVInfoParam;
import com.jieli.rcsp.bean.parameter.SetDeviceNotifyAdvInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.SetADVResponse;
import com.jieli.bluetooth.bean.response.SetDeviceNotifyAdvInfoResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.tool.ParseHelper;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * <p> 对耳功能CMD处理
 */
public class TwsCmdHandler implements ICmdHandler {
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket mPacket) {
        if (mPacket == null) return null;
        int opCode = mPacket.getOpCode();
        if (opCode != 192 && opCode != 193
                && opCode != 194 && opCode != 195
                && opCode != 196) {
            return null;
        }
        CommandBase cmd = null;
        byte[] paramData = mPacket.getParamData();
        if (mPacket.getType() == 1) {
            if (opCode == 192) {
                // The parameter bytes are passed whole without a length check, so a null payload
                // reaches SetADVInfoParam as null.
                cmd = new SetADVInfoCmd(new SetADVInfoParam(paramData));
                cmd.setOpCodeSn(mPacket.getOpCodeSn());
            } else if (opCode == 193) {
                // The offset stays 0 unless at least four bytes arrive; exactly the first four are
                // combined by CHexConver, and any further bytes are ignored.
                int advOffset = 0;
                if (paramData != null && paramData.length >= 4) {
                    byte[] values = new byte[4];
                    System.arraycopy(paramData, 0, values, 0, values.length);
                    advOffset = CHexConver.bytesToInt(values);
                }
                cmd = new GetADVInfoCmd(new GetADVInfoParam(advOffset));
                cmd.setOpCodeSn(mPacket.getOpCodeSn());
            } else if (opCode == 194) {
                // The whole packet, not just its parameter bytes, is handed to ParseHelper to fill
                // the new parameter object.
                NotifyAdvInfoParam parameter = new NotifyAdvInfoParam();
                ParseHelper.parseNotifyADVInfo(parameter, mPacket);
                cmd = new NotifyAdvInfoCmd(parameter);
                cmd.setOpCodeSn(mPacket.getOpCodeSn());
            } else if (opCode == 195) {
                // Only the first byte is read; an empty or null payload gives 0.
                int enable = 0;
                if (paramData != null && paramData.length > 0) {
                    enable = CHexConver.byteToInt(paramData[0]);
                }
                cmd = new SetDeviceNotifyAdvInfoCmd(new SetDeviceNotifyAdvInfoParam(enable));
                cmd.setOpCodeSn(mPacket.getOpCodeSn());
            } else if (opCode == 196) {
                // This local opcode is the requested operation taken from the first payload byte,
                // separate from the packet's opCode.
                int opcode = 0;
                if (paramData != null && paramData.length > 0) {
                    opcode = CHexConver.byteToInt(paramData[0]);
                }
                cmd = new RequestAdvOpCmd(new RequestAdvOpParam(opcode));
                cmd.setOpCodeSn(mPacket.getOpCodeSn());
            }
        } else {
            // Looked up once before the branches so each reply opcode can reuse it; a returned
            // command is cast to the type its opcode implies.
            CommandBase baseCmd = CommandHelper.getInstance().getCommand(device, mPacket.getOpCode(), mPacket.getOpCodeSn());
            if (opCode == 192) {
                // -1 marks a reply whose payload is null or empty; otherwise the first byte
                // becomes the response value.
                int value = -1;
                if (paramData != null && paramData.length > 0) {
                    value = CHexConver.byteToInt(paramData[0]);
                }
                SetADVResponse response = new SetADVResponse(value);
                response.setRawData(paramData);

                if (baseCmd != null) {
                    cmd = (SetADVInfoCmd) baseCmd;
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                } else {
                    // With no matching sent command, a command with empty data carries the reply.
                    cmd = new SetADVInfoCmd(new SetADVInfoParam(new byte[0]));
                    cmd.setOpCodeSn(mPacket.getOpCodeSn());
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                }
            } else if (opCode == 193) {
                ADVInfoResponse response = new ADVInfoResponse();
                response.setRawData(paramData);
                // Unlike the system-info reply, this parse runs whatever the packet status is, and
                // it also receives the device.
                ParseHelper.parseADVInfo(device, response, mPacket);

                if (baseCmd != null) {
                    cmd = (GetADVInfoCmd) baseCmd;
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                } else {
                    // Offset 0 is used when no sent command matches.
                    cmd = new GetADVInfoCmd(new GetADVInfoParam(0));
                    cmd.setOpCodeSn(mPacket.getOpCodeSn());
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                }
            } else if (opCode == 195) {
                // Same -1 rule as the opcode-192 reply: the first byte when present, otherwise -1.
                int value = -1;
                if (paramData != null && paramData.length > 0) {
                    value = CHexConver.byteToInt(paramData[0]);
                }
                SetDeviceNotifyAdvInfoResponse response = new SetDeviceNotifyAdvInfoResponse(value);
                response.setRawData(paramData);

                if (baseCmd != null) {
                    cmd = (SetDeviceNotifyAdvInfoCmd) baseCmd;
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                } else {
                    cmd = new SetDeviceNotifyAdvInfoCmd(new SetDeviceNotifyAdvInfoParam(0));
                    cmd.setOpCodeSn(mPacket.getOpCodeSn());
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                }
            } else if (opCode == 196) {
                // The operation reply parses nothing and keeps only the raw bytes.
                CommonResponse response = new CommonResponse();
                response.setRawData(paramData);

                if (baseCmd != null) {
                    cmd = (RequestAdvOpCmd) baseCmd;
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                } else {
                    cmd = new RequestAdvOpCmd(new RequestAdvOpParam(0));
                    cmd.setOpCodeSn(mPacket.getOpCodeSn());
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                }
            }
        }
        return cmd;
    }
}
