/*
 * Converts packets with opcode 4, 5 or 210 into start, stop or cancel speech command objects, and
 * returns null for any other opcode or a null packet. Type-1 packets build a new command from
 * their parameter bytes. Every other type is treated as a reply: it is matched through
 * CommandHelper to the command sent with the same opcode and sequence number, which is given the
 * packet status and a response wrapping the raw bytes. If no sent command matches, a new one with
 * default parameters receives the status and response instead.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.command.speech.CancelSpeechCmd;
import com.jieli.rcsp.bean.command.speech.StartSpeechCmd;
import com.jieli.rcsp.bean.command.speech.StopSpeechCmd;
import com.jieli.bluetooth.bean.parameter.StartSpeechParam;
import com.jieli.bluetooth.bean.parameter.StopSpeechParam;
import com.jieli.rcsp.bean.response.StartSpeechResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;

/**
 * <p> 语音CMD解析处理
 */
public class SpeechCmdHandler implements ICmdHandler {
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket mPacket) {
        if (mPacket == null)
            return null;
        int opCode = mPacket.getOpCode();
        if (opCode != 210
                && opCode != 4
                && opCode != 5) {
            return null;
        }
        CommandBase cmd = null;
        byte[] paramData = mPacket.getParamData();
        if (mPacket.getType() == 1) {
            if (opCode == 4) {
                // Defaults used when fewer than two parameter bytes arrive: data type 1, VAD value
                // 0x10 and sequence 1.
                byte opCodeSn = 1;
                byte dataType = 1;
                byte vadValue = (byte) 0x10;
                // Data type and VAD value are taken only when at least two bytes arrive, and a
                // third byte, if present, replaces the sequence value inside StartSpeechParam;
                // e.g. {2, 0x20} gives type 2, VAD 0x20, sequence 1, while a one-byte payload
                // keeps all three defaults.
                if (paramData != null) {
                    if (paramData.length >= 2) {
                        dataType = paramData[0];
                        vadValue = paramData[1];
                        if (paramData.length >= 3) {
                            opCodeSn = paramData[2];
                        }
                    }
                }
                cmd = new StartSpeechCmd(new StartSpeechParam(dataType, vadValue, opCodeSn));
                // The packet's sequence number goes on the command itself, separate from the one
                // carried inside StartSpeechParam.
                cmd.setOpCodeSn(mPacket.getOpCodeSn());
            } else if (opCode == 5) {
                // The reason stays 0 when the payload is null or empty; otherwise only the first
                // byte is read.
                byte reason = 0;
                if (paramData != null && paramData.length > 0) {
                    reason = paramData[0];
                }
                cmd = new StopSpeechCmd(new StopSpeechParam().setReason(reason));
                cmd.setOpCodeSn(mPacket.getOpCodeSn());
            } else if (opCode == 210) {
                cmd = new CancelSpeechCmd();
                cmd.setOpCodeSn(mPacket.getOpCodeSn());
            }
        } else {
            // Fetched before the opcode branches so each reply attaches to the command sent with
            // this opcode and sequence number rather than to a new object.
            CommandBase baseCmd = CommandHelper.getInstance().getCommand(device, opCode, mPacket.getOpCodeSn());
            if (opCode == 4) {
                StartSpeechResponse response = new StartSpeechResponse();
                response.setRawData(paramData);
                if (baseCmd != null) {
                    cmd = (StartSpeechCmd) baseCmd;
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                } else {
                    // With no matching sent command, a new one built with the request-path
                    // defaults (type 1, VAD 0x10, sequence 1) carries the status and response.
                    cmd = new StartSpeechCmd(new StartSpeechParam((byte) 1, (byte) 0x10, (byte) 0x1));
                    cmd.setOpCodeSn(mPacket.getOpCodeSn());
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                }
            } else if (opCode == 5) {
                // Stop and cancel replies parse nothing, so CommonResponse holds only the raw
                // parameter bytes.
                CommonResponse response = new CommonResponse();
                response.setRawData(paramData);
                if (baseCmd != null) {
                    cmd = (StopSpeechCmd) baseCmd;
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                } else {
                    cmd = new StopSpeechCmd(new StopSpeechParam().setReason((byte) 0x00));
                    cmd.setOpCodeSn(mPacket.getOpCodeSn());
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                }
            } else if (opCode == 210) {
                CommonResponse response = new CommonResponse();
                response.setRawData(paramData);
                if (baseCmd != null) {
                    cmd = (CancelSpeechCmd) baseCmd;
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                } else {
                    cmd = new CancelSpeechCmd();
                    cmd.setOpCodeSn(mPacket.getOpCodeSn());
                    cmd.setStatus(mPacket.getStatus());
                    cmd.setResponse(response);
                }
            }
        }
        return cmd;
    }
}
