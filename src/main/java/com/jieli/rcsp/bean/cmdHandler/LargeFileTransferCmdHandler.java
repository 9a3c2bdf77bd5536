/*
 * Handles the four large-file-transfer opcodes, 27 to 30, with one switch per direction and
 * returns null for any other opcode. Type 1 packets become request commands whose parameters are
 * unpacked from the payload: start with flag, mtu and trailing bytes, stop with a reason byte, an
 * operation with type, length and address, and cancel with none. Other types become replies: start
 * and stop get parsed responses and the packet status, attached to the command CommandHelper holds
 * or to a new one, while cancel is returned only when such a command exists. A reply with opcode
 * 29 falls to the default case and yields null.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_lib_set.JL_Log;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.rcsp.bean.command.file_op.CancelLargeFileTransferCmd;
import com.jieli.rcsp.bean.command.file_op.LargeFileTransferOpCmd;
import com.jieli.rcsp.bean.command.file_op.StartLargeFileTransferCmd;
import com.jieli.rcsp.bean.command.file_op.StopLargeFileTransferCmd;
import com.jieli.rcsp.bean.parameter.LargeFileTransferOpParam;
import com.jieli.rcsp.bean.parameter.StartLargeFileTransferParam;
import com.jieli.rcsp.bean.parameter.StopLargeFileTransferParam;
import com.jieli.rcsp.bean.response.StartLargeFileTransferResponse;
import com.jieli.rcsp.bean.response.StopLargeFileTransferResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;

import java.util.Arrays;

public class LargeFileTransferCmdHandler implements ICmdHandler {

    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (null == packet) return null;

        // Stays null for an unknown opcode and is the single value returned from both switches.
        CommandBase result = null;
        int opCode = packet.getOpCode();
        byte[] paramData = packet.getParamData();

        if (packet.getType() == 1) {
            switch (opCode) {
                case 27:
                    int flag = 0x00;
                    short mtu = 0;
                    byte[] buf = null;
                    // The start request needs more than five bytes: bytes 0–3 give the flag, bytes
                    // 4–5 the mtu, and everything from byte 6 on is copied as the buffer. Six
                    // bytes give an empty buffer; five or fewer leave flag and mtu at 0 and the
                    // buffer null.
                    if (null != paramData && paramData.length > 5) {
                        flag = CHexConver.bytesToInt(paramData, 0, 4);
                        mtu = CHexConver.bytesToShort(paramData[4], paramData[5]);
                        buf = Arrays.copyOfRange(paramData, 6, paramData.length);
                    }
                    StartLargeFileTransferParam param = new StartLargeFileTransferParam(buf, flag, mtu);
                    result = new StartLargeFileTransferCmd(param).setOpCodeSn(packet.getOpCodeSn());
                    break;
                case 28:
                    StopLargeFileTransferParam stopParam = new StopLargeFileTransferParam();
                    stopParam.setParamData(paramData);
                    // The raw payload is kept even when empty; only a non-empty one supplies the
                    // reason, taken from its first byte.
                    if (null != paramData && paramData.length > 0) {
                        stopParam.setReason(paramData[0]);
                    }
                    StopLargeFileTransferCmd stopCmd = new StopLargeFileTransferCmd(stopParam);
                    stopCmd.setOpCodeSn(packet.getOpCodeSn());
                    result = stopCmd;
                    break;
                case 29:
                    byte opType = 0x00;
                    short length = 0;
                    int addr = 0;
                    // One byte sets only the operation type; seven or more also set length from
                    // bytes 1–2 and address from bytes 3–6, so a payload of two to six bytes keeps
                    // length and address at 0.
                    if (null != paramData && paramData.length > 0) {
                        opType = paramData[0];
                        if (paramData.length >= 7) {
                            length = CHexConver.bytesToShort(paramData[1], paramData[2]);
                            addr = CHexConver.bytesToInt(paramData, 3, 4);
                        }
                    }
                    LargeFileTransferOpParam opParam = new LargeFileTransferOpParam(opType, length, addr);
                    LargeFileTransferOpCmd opCmd = new LargeFileTransferOpCmd(opParam);
                    opCmd.setOpCodeSn(packet.getOpCodeSn());
                    JL_Log.e("jdoe", "op cmd -->" + opCmd.toString());
                    result = opCmd;
                    break;
                case 30:
                    // The cancel request carries no parameters, so its payload is not read.
                    result = new CancelLargeFileTransferCmd().setOpCodeSn(packet.getOpCodeSn());
                    break;
                default:
                    break;
            }
        } else {
            CommandBase cmdBase = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());

            switch (opCode) {
                case 27:
                    StartLargeFileTransferResponse response = new StartLargeFileTransferResponse();
                    response.setRawData(paramData);
                    // The transfer mtu is read from the first two bytes of the reply; a shorter
                    // payload leaves it unset.
                    if (null != paramData && paramData.length > 1) {
                        response.setTransferMtu(CHexConver.bytesToShort(paramData[0], paramData[1]));
                    }
                    StartLargeFileTransferCmd cmd = null;
                    if (null != cmdBase) {
                        cmd = (StartLargeFileTransferCmd) cmdBase;
                        cmd.setStatus(packet.getStatus());
                        cmd.setResponse(response);
                    } else {
                        // No matching request was found, so a new command with an empty buffer and
                        // zero flag and mtu carries the reply.
                        cmd = new StartLargeFileTransferCmd(new StartLargeFileTransferParam(new byte[0], 0, (short) 0));
                        cmd.setOpCodeSn(packet.getOpCodeSn());
                        cmd.setStatus(packet.getStatus());
                        cmd.setResponse(response);
                    }
                    result = cmd;
                    break;
                case 28:
                    StopLargeFileTransferResponse stopResponse = new StopLargeFileTransferResponse();
                    stopResponse.setRawData(paramData);
                    // The whole payload is decoded as the name using the platform default charset;
                    // a reply without one has no name.
                    stopResponse.setName(null == paramData ? null : new String(paramData));
                    StopLargeFileTransferCmd stopCmd;
                    if (null != cmdBase) {
                        stopCmd = (StopLargeFileTransferCmd) cmdBase;
                        stopCmd.setStatus(packet.getStatus());
                        stopCmd.setResponse(stopResponse);
                    } else {
                        stopCmd = new StopLargeFileTransferCmd(new StopLargeFileTransferParam());
                        stopCmd.setOpCodeSn(packet.getOpCodeSn());
                        stopCmd.setStatus(packet.getStatus());
                        stopCmd.setResponse(stopResponse);
                    }
                    result = stopCmd;
                    break;
                case 30:
                    // Unlike the other replies, a cancel reply with no matching command yields
                    // null, and the matched command is stamped again with the packet's sequence
                    // number.
                    if (null != cmdBase) {
                        CancelLargeFileTransferCmd cancelCmd = (CancelLargeFileTransferCmd) cmdBase;
                        cancelCmd.setStatus(packet.getStatus());
                        cancelCmd.setOpCodeSn(packet.getOpCodeSn());
                        result = cancelCmd;
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
