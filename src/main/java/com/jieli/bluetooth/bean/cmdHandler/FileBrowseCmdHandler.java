/*
 * Builds command objects for file browsing and file operations from RCSP packets. A type-1 packet
 * with opcode 12 becomes a start-browse command whose path comes from PathData.build. Opcode 13
 * becomes a stop-browse command carrying a reason byte. Other packet types are replies for opcodes
 * 12, 13, 31, 34 and 35. The command stored in CommandHelper for the same device, opcode and
 * sequence number is reused, or a placeholder with default parameters is made, and then gets a
 * response and the packet's status. No opcode filter runs first, so any other opcode falls through
 * to null.
 */
package com.jieli.bluetooth.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.command.file_op.DelDevFileCmd;
import com.jieli.bluetooth.bean.command.file_op.DeleteFileByNameCmd;
import com.jieli.bluetooth.bean.command.file_op.DeviceFormatCmd;
import com.jieli.rcsp.bean.command.file_op.StartFileBrowseCmd;
import com.jieli.rcsp.bean.command.file_op.StopFileBrowseCmd;
import com.jieli.bluetooth.bean.parameter.DelDevFileParam;
import com.jieli.bluetooth.bean.parameter.StartFileBrowseParam;
import com.jieli.bluetooth.bean.parameter.StopFileBrowseParam;
import com.jieli.bluetooth.bean.response.DelDevFileResponse;
import com.jieli.bluetooth.bean.response.StartFileBrowseResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.filebrowse.bean.PathData;

/**
 * 文件浏览相关命令处理类
 */
public class FileBrowseCmdHandler implements ICmdHandler {
    /**
     * Returns null for a null packet and for any opcode without a case in the matching branch.
     */
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (packet == null) return null;
        int opCode = packet.getOpCode();
        byte[] data = packet.getParamData();
        if (packet.getType() == 1) {
            if (opCode == 12) {
                PathData pathData = new PathData();
                // An empty or missing payload keeps an empty PathData instead of calling
                // PathData.build.
                if (data != null && data.length > 0) {
                    pathData = PathData.build(data);
                }
                StartFileBrowseCmd startFileBrowseCmd = new StartFileBrowseCmd(new StartFileBrowseParam(pathData));
                startFileBrowseCmd.setOpCodeSn(packet.getOpCodeSn());
                return startFileBrowseCmd;
            } else if (opCode == 13) {
                // -1 marks a stop request that carried no reason byte.
                byte reason = -1;
                if (data != null && data.length > 0) {
                    reason = data[0];
                }
                StopFileBrowseCmd stopFileBrowseCmd = new StopFileBrowseCmd(new StopFileBrowseParam(reason));
                stopFileBrowseCmd.setOpCodeSn(packet.getOpCodeSn());
                return stopFileBrowseCmd;
            }
        } else {
            // Command stored for this device, opcode and sequence number, or null when none was
            // recorded.
            CommandBase oldCmd = CommandHelper.getInstance().getCommand(device, opCode, packet.getOpCodeSn());
            if (opCode == 12) {  //开始文件浏览
                StartFileBrowseResponse startFileBrowseResponse = new StartFileBrowseResponse();
                startFileBrowseResponse.setRawData(data);
                int totalFile = 0;
                // The file count is read only for payloads of exactly 1, 2 or 4 bytes; any other
                // length, such as 3, leaves it at 0.
                if (data != null) {
                    switch (data.length) {
                        case 1:
                            totalFile = CHexConver.byteToInt(data[0]);
                            break;
                        case 2:
                            totalFile = CHexConver.bytesToInt(data[0], data[1]);
                            break;
                        case 4:
                            totalFile = CHexConver.bytesToInt(data);
                            break;
                    }
                }
                startFileBrowseResponse.setTotalFile(totalFile);
                // A stored command already has this sequence number, since it was found by it, so
                // only the placeholder below sets it.
                if (oldCmd != null) {
                    // Assumes the stored opcode 12 command is a StartFileBrowseCmd; another type
                    // would throw ClassCastException.
                    StartFileBrowseCmd cmd = (StartFileBrowseCmd) oldCmd;
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(startFileBrowseResponse);
                    return cmd;
                } else {
                    StartFileBrowseCmd cmd = new StartFileBrowseCmd(new StartFileBrowseParam(new PathData()));
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(startFileBrowseResponse);
                    return cmd;
                }
            } else if (opCode == 13) { //停止文件浏览
                CommonResponse stopFileBrowseResponse = new CommonResponse();
                stopFileBrowseResponse.setRawData(data);
                if (oldCmd != null) {
                    StopFileBrowseCmd cmd = (StopFileBrowseCmd) oldCmd;
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(stopFileBrowseResponse);
                    return cmd;
                } else {
                    // Placeholder reason 0xFF, the same bit pattern as the -1 used when a stop
                    // request has no reason byte.
                    StopFileBrowseCmd cmd = new StopFileBrowseCmd(new StopFileBrowseParam((byte) 0xFF));
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(stopFileBrowseResponse);
                    return cmd;
                }
            } else if (opCode == 31) { //删除设备文件
                DelDevFileCmd cmd;
                if (oldCmd != null) {
                    cmd = (DelDevFileCmd) oldCmd;
                } else {
                    cmd = new DelDevFileCmd(new DelDevFileParam(0, (byte) 0, 0, false));
                }
                // The delete reply is not parsed; a bare response is attached and the result
                // travels in the packet status.
                cmd.setResponse(new DelDevFileResponse());
                cmd.setStatus(packet.getStatus()).setOpCodeSn(packet.getOpCodeSn());
                return cmd;
            } else if (opCode == 34) { //格式化设备
                DeviceFormatCmd cmd;
                if (oldCmd != null) {
                    cmd = (DeviceFormatCmd) oldCmd;
                } else {
                    cmd = new DeviceFormatCmd(new DeviceFormatCmd.Param(0));
                }
                // -1 marks a format reply without its reason byte.
                cmd.setResponse(new DeviceFormatCmd.Response(data != null && data.length > 0 ? data[0] : -1));
                cmd.setStatus(packet.getStatus()).setOpCodeSn(packet.getOpCodeSn());
                return cmd;
            } else if (opCode == 35){ //按文件名删除
                DeleteFileByNameCmd cmd;
                if (oldCmd != null) {
                    cmd = (DeleteFileByNameCmd) oldCmd;
                } else {
                    // Placeholder with an empty file name, used only to carry an unmatched reply.
                    cmd = new DeleteFileByNameCmd(new DeleteFileByNameCmd.Param(""));
                }
                cmd.setResponse(new DeleteFileByNameCmd.Response());
                cmd.setStatus(packet.getStatus()).setOpCodeSn(packet.getOpCodeSn());
                return cmd;
            }

        }
        // Also reached by a reply whose opcode is none of 12, 13, 31, 34 or 35.
        return null;
    }
}
