/*
 * Turns packets with opcode 12 or 13 into start or stop file-browse commands. A type-1 packet
 * becomes a new start command holding a PathData made by PathData.build from the parameters, or a
 * new stop command holding the first parameter byte. Any other type is a reply; it is attached
 * with the packet status to the command found through CommandHelper by device, opcode and sequence
 * number, or to a blank command when none matches. Null packets and other opcodes yield null.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.filebrowse.bean.PathData;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.command.file_op.DelDevFileCmd;
import com.jieli.rcsp.bean.command.file_op.StartFileBrowseCmd;
import com.jieli.rcsp.bean.command.file_op.StopFileBrowseCmd;
import com.jieli.bluetooth.bean.parameter.StartFileBrowseParam;
import com.jieli.bluetooth.bean.parameter.StopFileBrowseParam;
import com.jieli.bluetooth.bean.response.DelDevFileResponse;
import com.jieli.bluetooth.bean.response.StartFileBrowseResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;

public class FileBrowseCmdHandler implements ICmdHandler {
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (null == packet) return null;
        int opCode = packet.getOpCode();
        // 12: start file browse, 13: stop file browse
        if (opCode != 12
                && opCode != 13) {
            return null;
        }
        byte[] paramData = packet.getParamData();
        int type = packet.getType();
        if (type == 1) {
            if (opCode == 12) {
                PathData data = new PathData();
                // Empty or missing parameters keep a default PathData, and build is not called.
                if (null != paramData && paramData.length > 0) {
                    data = PathData.build(paramData);
                }
                StartFileBrowseParam param = new StartFileBrowseParam(data);
                return new StartFileBrowseCmd(param).setOpCodeSn(packet.getOpCodeSn());
            } else if (opCode == 13) {
                // -1 stands for a missing scan sequence byte.
                byte scanSn = -1;
                if (null != paramData && paramData.length > 0) {
                    scanSn = paramData[0];
                }
                return new StopFileBrowseCmd(new StopFileBrowseParam(scanSn)).setOpCodeSn(packet.getOpCodeSn());
            }
        } else {
            // Finds the command sent earlier with this opcode and sequence number; the result is
            // null when none is found, which leads to the blank-command branches below.
            CommandBase command = CommandHelper.getInstance().getCommand(device, opCode, packet.getOpCodeSn());
            if (opCode == 12) {
                StartFileBrowseResponse response = new StartFileBrowseResponse();
                response.setRawData(paramData);
                int totalFiles = 0;
                // The total file count is read according to the reply length: 1, 2 or 4 bytes. Any
                // other length, such as 3, leaves the count at 0.
                if (null != paramData) {
                    switch (paramData.length) {
                        case 1:
                            totalFiles = CHexConver.byteToInt(paramData[0]);
                            break;
                        case 2:
                            totalFiles = CHexConver.bytesToInt(paramData[0], paramData[1]);
                            break;
                        case 4:
                            totalFiles = CHexConver.bytesToInt(paramData);
                            break;
                        default:
                            break;
                    }
                }
                response.setTotalFile(totalFiles);
                StartFileBrowseCmd cmd;
                // A matched command keeps its own sequence number; only the blank command takes it
                // from the packet.
                if (null != command) {
                    cmd = (StartFileBrowseCmd) command;
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(response);
                } else {
                    StartFileBrowseParam param = new StartFileBrowseParam(new PathData());
                    cmd = new StartFileBrowseCmd(param);
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(response);
                }
                return cmd;
            } else if (opCode == 13) {
                CommonResponse response = new CommonResponse();
                response.setRawData(paramData);
                StopFileBrowseCmd cmd;
                if (null != command) {
                    cmd = (StopFileBrowseCmd) command;
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(response);
                } else {
                    // The blank stop command uses -1 for its scan sequence byte, as the request
                    // parser does when that byte is missing.
                    cmd = new StopFileBrowseCmd(new StopFileBrowseParam((byte) -1));
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(response);
                }
                return cmd;
            } else if (opCode == 31) {
                if (null != command) {
                    DelDevFileCmd cmd = (DelDevFileCmd) command;
                    DelDevFileResponse response = new DelDevFileResponse();
                    cmd.setResponse(response);
                    cmd.setStatus(packet.getStatus());
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                }
            }
        }
        return null;
    }
}
