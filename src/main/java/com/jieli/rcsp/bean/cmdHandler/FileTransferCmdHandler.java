/*
 * Turns packets with opcode 22, 23 or 24 into start, stop or notify file-transfer commands. Type-1
 * packets are decoded into a new command from their parameters. Other types are replies, attached
 * with the packet status to the command found through CommandHelper by device, opcode and sequence
 * number. When none matches, a blank command is made on the spot to hold the reply. Null packets
 * and other opcodes yield null.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.command.file_op.NotifyFileTransferOpCmd;
import com.jieli.rcsp.bean.command.file_op.StartFileTransferCmd;
import com.jieli.rcsp.bean.command.file_op.StopFileTransferCmd;
import com.jieli.rcsp.bean.parameter.NotifyFileTransferParam;
import com.jieli.bluetooth.bean.parameter.StartFileTransferParam;
import com.jieli.bluetooth.bean.parameter.StopFileTransferParam;
import com.jieli.bluetooth.bean.response.StartFileTranferResponse;
import com.jieli.bluetooth.bean.response.StopFileTransferResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;

import java.nio.charset.StandardCharsets;

public class FileTransferCmdHandler implements ICmdHandler {
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (null == packet) return null;
        int opCode = packet.getOpCode();
        // 22: start file transfer, 23: stop file transfer, 24: notify file transfer
        if (opCode != 22
                && opCode != 23
                && opCode != 24) {
            return null;
        }
        byte[] paramData = packet.getParamData();
        int type = packet.getType();

        if (type == 1) {
            switch (opCode) {
                case 22:
                    String fileName = "";
                    int fileSize = 0;
                    byte flag = 0;
                    // Layout is a flag byte, a 4-byte file size at index 1, then a UTF-8 name from
                    // index 5. At least 6 bytes are needed, so a 5-byte buffer keeps the defaults:
                    // empty name, size 0 and flag 0.
                    if (null != paramData && paramData.length > 5) {
                        flag = paramData[0];
                        fileSize = CHexConver.bytesToInt(paramData, 1, 4);
                        fileName = new String(paramData, 5, paramData.length - 5, StandardCharsets.UTF_8);
                    }
                    StartFileTransferParam param = new StartFileTransferParam(fileName, fileSize);
                    // Bit 0 of the flag sets whether sent data needs a reply; flag 0x03 enables it
                    // and 0x02 does not.
                    param.enableDataNeedResponse((flag & 1) == 1);
                    return new StartFileTransferCmd(param).setOpCodeSn(packet.getOpCodeSn());
                case 23:
                    // A missing reason byte gives reason 0.
                    int reason = 0;
                    if (null != paramData && paramData.length > 0) {
                        reason = CHexConver.byteToInt(paramData[0]);
                    }
                    return new StopFileTransferCmd(new StopFileTransferParam(reason))
                            .setOpCodeSn(packet.getOpCodeSn());
                case 24:
                    // The first byte holds the notify operation value, 0 when absent.
                    int cmd = 0;
                    if (null != paramData && paramData.length > 0) {
                        cmd = CHexConver.byteToInt(paramData[0]);
                    }
                    return new NotifyFileTransferOpCmd(new NotifyFileTransferParam(cmd))
                            .setOpCodeSn(packet.getOpCodeSn());
                default:
                    break;
            }
        } else {
            // Null when no sent command has this opcode and sequence number; each case below then
            // builds a blank command instead.
            CommandBase command = CommandHelper.getInstance().getCommand(device, opCode, packet.getOpCodeSn());
            switch (opCode) {
                case 22:
                    StartFileTranferResponse response = new StartFileTranferResponse();
                    response.setRawData(paramData);
                    StartFileTransferCmd cmd;
                    // A matched command keeps its own sequence number; only the blank command
                    // takes it from the packet.
                    if (null != command) {
                        cmd = (StartFileTransferCmd) command;
                        cmd.setStatus(packet.getStatus());
                        cmd.setResponse(response);
                    } else {
                        // With no matching request known, the blank command gets path "./" and
                        // size 0.
                        StartFileTransferParam param = new StartFileTransferParam("./", 0);
                        cmd = new StartFileTransferCmd(param);
                        cmd.setOpCodeSn(packet.getOpCodeSn());
                        cmd.setStatus(packet.getStatus());
                        cmd.setResponse(response);
                    }
                    return cmd;
                case 23:
                    // The stop reply's first byte is read as its reason, 0 if missing; the raw
                    // bytes are stored as well.
                    int reason = 0;
                    if (null != paramData && paramData.length > 0){
                        reason = CHexConver.byteToInt(paramData[0]);
                    }
                    StopFileTransferResponse stopResponse = new StopFileTransferResponse();
                    stopResponse.setRawData(paramData);
                    stopResponse.setReason(reason);
                    StopFileTransferCmd stopCmd;
                    if (null != command) {
                        stopCmd = (StopFileTransferCmd) command;
                        stopCmd.setStatus(packet.getStatus());
                        stopCmd.setResponse(stopResponse);
                    } else {
                        stopCmd = new StopFileTransferCmd(new StopFileTransferParam(0));
                        stopCmd.setOpCodeSn(packet.getOpCodeSn());
                        stopCmd.setStatus(packet.getStatus());
                        stopCmd.setResponse(stopResponse);
                    }
                    return stopCmd;
                case 24:
                    // Notify replies are not parsed beyond keeping their raw bytes.
                    CommonResponse notifyResponse = new CommonResponse();
                    notifyResponse.setRawData(paramData);
                    NotifyFileTransferOpCmd notifyCmd;
                    if (null != command) {
                        notifyCmd = (NotifyFileTransferOpCmd) command;
                        notifyCmd.setStatus(packet.getStatus());
                        notifyCmd.setResponse(notifyResponse);
                    } else {
                        notifyCmd = new NotifyFileTransferOpCmd(new NotifyFileTransferParam(0));
                        notifyCmd.setOpCodeSn(packet.getOpCodeSn());
                        notifyCmd.setStatus(packet.getStatus());
                        notifyCmd.setResponse(notifyResponse);
                    }
                    return notifyCmd;
                default:
                    break;
            }
        }
        return null;
    }
}
