/*
 * Turns an incoming packet with opcode 26 or 214 into a command object for external flash access.
 * Packets of type 1 are decoded field by field from their parameter bytes into a new IO-control
 * command or a flash-info request. Any other type is treated as a reply: it is matched to a
 * command sent earlier through CommandHelper by device, opcode and sequence number. The reply is
 * then given a parsed response, the packet status and the sequence number. A null packet or any
 * other opcode yields null.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_lib_set.JL_Log;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.rcsp.bean.command.external_flash.ExtFlashIOCtrlNoResponseCmd;
import com.jieli.rcsp.bean.command.external_flash.ExternalFlashIOCtrlCmd;
import com.jieli.rcsp.bean.command.external_flash.GetExternalFlashMsgCmd;
import com.jieli.rcsp.constant.AttrAndFunCode;
import com.jieli.bluetooth.bean.parameter.ExternalFlashIOCtrlParam;
import com.jieli.bluetooth.bean.response.ExternalFlashIOCtrlResponse;
import com.jieli.bluetooth.bean.response.ExternalFlashMsgResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;

import java.nio.charset.StandardCharsets;

public class ExternalFlashCmdHandler implements ICmdHandler {
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        // A null packet yields null before any field is read.
        if (null == packet) return null;
        int opCode = packet.getOpCode();
        // 26: external flash file op, 214: get external flash message
        if (opCode != 26
                && opCode != 214) return null;
        byte[] paramData = packet.getParamData();
        // Type 1 means the packet carries a command built from its parameters; any other type is
        // handled as a reply to a command sent earlier.
        int type = packet.getType();
        if (type == 1) {
            if (opCode == 26) {
                // These defaults stay when fields are missing: op -1 marks an absent operation
                // byte, and empty data, a null path and a zero CRC mark absent fields.
                int op = -1, flag = 0, offset = 0, size = 0;
                byte[] data = new byte[0];
                String filePath = null;
                short crc16 = 0;
                if (null != paramData && paramData.length > 0) {
                    op = CHexConver.byteToInt(paramData[0]);
                    if (paramData.length > 1) {
                        flag = CHexConver.byteToInt(paramData[1]);
                        // Bit 0 of the flag byte is tested; when it is clear, the insert-file and
                        // delete-file cases skip reading their size and path. For example, flag
                        // 0x02 gives isNoResponse true and flag 0x03 gives false.
                        boolean isNoResponse = (flag & 0x01) == 0;
                        switch (op) {
                            case AttrAndFunCode.EXT_FLASH_OP_WRITE:
                                // Write layout is op, flag, a 4-byte offset at index 2, then the
                                // payload from index 6 to the end. A 6-byte buffer gives an offset
                                // with empty data, and a shorter one keeps offset 0.
                                if (paramData.length >= 6) {
                                    offset = CHexConver.bytesToInt(paramData, 2, 4);
                                    if (paramData.length > 6) {
                                        data = new byte[paramData.length - 6];
                                        System.arraycopy(paramData, 6, data, 0, data.length);
                                    }
                                }
                                break;
                            case AttrAndFunCode.EXT_FLASH_OP_READ:
                            case AttrAndFunCode.EXT_FLASH_OP_ERASURE_DATA:
                                // Read and erase share one layout: a 4-byte offset at index 2 and
                                // a 2-byte size at index 6, each read only if enough bytes exist.
                                // For example, a 7-byte buffer sets the offset but leaves size 0.
                                if (paramData.length >= 6) {
                                    offset = CHexConver.bytesToInt(paramData, 2, 4);
                                    if (paramData.length >= 8) {
                                        size = CHexConver.bytesToInt(paramData, 6, 2);
                                    }
                                }
                                break;
                            case AttrAndFunCode.EXT_FLASH_OP_INSERT_FILE:
                                // Here the 4 bytes at index 2 hold a size, not an offset. The path
                                // runs from index 6 to the end and is decoded with the platform
                                // default charset.
                                if (!isNoResponse && paramData.length >= 6) {
                                    size = CHexConver.bytesToInt(paramData, 2, 4);
                                    if (paramData.length > 6) {
                                        try {
                                            filePath = new String(paramData, 6, paramData.length - 6);
                                        } catch (Exception e) {
                                            filePath = null;
                                        }
                                    }
                                }
                                break;
                            case AttrAndFunCode.EXT_FLASH_OP_WATCH:
                                // Only flag values 1 to 4 carry a path from index 2 onward; other
                                // flags leave filePath null.
                                if ((flag == 1 || flag == 2 || flag == 3 || flag == 4) && paramData.length > 2) {
                                    try {
                                        filePath = new String(paramData, 2, paramData.length - 2);
                                    } catch (Exception e) {
                                        filePath = null;
                                    }
                                }
                                break;
                            case AttrAndFunCode.EXT_FLASH_OP_DELETE_FILE:
                                // The path starts right after the flag byte and runs to the end of
                                // the buffer.
                                if (!isNoResponse && paramData.length > 2) {
                                    try {
                                        filePath = new String(paramData, 2, paramData.length - 2);
                                    } catch (Exception e) {
                                        filePath = null;
                                    }
                                }
                                break;
                            case AttrAndFunCode.EXT_FLASH_OP_QUERY_WRITE_DATA_RESULT:
                                // The CRC is the two bytes at indices 2 and 3.
                                if (paramData.length >= 4) {
                                    byte[] temp = new byte[2];
                                    System.arraycopy(paramData, 2, temp, 0, temp.length);
                                    crc16 = CHexConver.bytesToShort(temp[0], temp[1]);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Every field is set, including those the chosen op does not use, so unused ones
                // carry the defaults above.
                ExternalFlashIOCtrlParam param = new ExternalFlashIOCtrlParam()
                        .setOp(op)
                        .setFlag(flag)
                        .setOffset(offset)
                        .setSize(size)
                        .setData(data)
                        .setFilePath(filePath)
                        .setCrc16(crc16);
                // The packet's has-response value, not the flag byte, decides which class wraps
                // the parameter. Both keep the packet's sequence number so a later reply can be
                // matched.
                return packet.getHasResponse() == 0x1 ?
                        new ExternalFlashIOCtrlCmd(param).setOpCodeSn(packet.getOpCodeSn()) :
                        new ExtFlashIOCtrlNoResponseCmd(param).setOpCodeSn(packet.getOpCodeSn());
            } else if (opCode == 214) {
                // The flash-info request is built without reading any parameter bytes.
                return new GetExternalFlashMsgCmd().setOpCodeSn(packet.getOpCodeSn());
            }
        } else {
            String version = null, filePath = null;
            int flashSize = 0, system = 0, blockSize = 0, sysStatus = 0, fatSize = 0, cluster = 0, watchVersionCode = 0;
            String[] versions = null;
            // Looks up the command sent earlier on this device with the same opcode and sequence
            // number; the result is null when none is found.
            CommandBase command = CommandHelper.getInstance().getCommand(device, opCode, packet.getOpCodeSn());
            if (opCode == 26) {
                int op = 0;
                byte[] data = new byte[0];
                ExternalFlashIOCtrlCmd cmd;
                ExternalFlashIOCtrlParam param = null;
                // When nothing matches, a blank command is made so the reply can still be
                // returned. Its param stays null, which sends parsing to the generic branch below.
                if (null != command) {
                    cmd = (ExternalFlashIOCtrlCmd) command;
                    param = cmd.getParam();
                } else {
                    cmd = new ExternalFlashIOCtrlCmd(new ExternalFlashIOCtrlParam());
                }
                if (null != paramData && paramData.length > 0) {
                    // The first reply byte becomes the response op, whatever op the request used.
                    op = CHexConver.byteToInt(paramData[0]);
                    if (null != param) {
                        // The op of the sent request, not the reply's first byte, decides how the
                        // rest of the reply is read.
                        switch (param.getOp()) {
                            case AttrAndFunCode.EXT_FLASH_OP_READ:
                                if (paramData.length > 1) {
                                    // For a read, every byte after the first is flash data; a
                                    // 5-byte reply gives 4 data bytes.
                                    data = new byte[paramData.length - 1];
                                    System.arraycopy(paramData, 1, data, 0, data.length);
                                }
                                break;
                            case AttrAndFunCode.EXT_FLASH_OP_WATCH:
                                // watch op 0: file path, watch op 3: version
                                if (param.getWatchOp() == AttrAndFunCode.WATCH_OP_GET) {
                                    if (paramData.length > 1) {
                                        byte[] temp = new byte[paramData.length - 1];
                                        System.arraycopy(paramData, 1, temp, 0, temp.length);
                                        JL_Log.d("zzc_cmd_1a", "WATCH_OP_GET >> path : " + CHexConver.byte2HexStr(temp));
                                        try {
                                            // The path is decoded as UTF-8, and trim drops leading
                                            // and trailing characters up to the space code,
                                            // including zero bytes. The hex dump is logged first
                                            // so the raw bytes can be compared with the decoded
                                            // text.
                                            filePath = new String(temp, StandardCharsets.UTF_8).trim();
                                        } catch (Exception e) {
                                            filePath = null;
                                        }
                                    }
                                } else if (param.getWatchOp() == AttrAndFunCode.WATCH_OP_GET_VERSION) {
                                    if (paramData.length > 1) {
                                        byte[] temp = new byte[paramData.length - 1];
                                        System.arraycopy(paramData, 1, temp, 0, temp.length);
                                        JL_Log.d("zzc_cmd_1a", "WATCH_OP_GET_VERSION >> version : " + CHexConver.byte2HexStr(temp));
                                        try {
                                            // Unlike the path, the version text uses the platform
                                            // default charset.
                                            version = new String(temp).trim();
                                        } catch (Exception e) {
                                            version = null;
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // With no sent request to guide parsing, the bytes after the first are
                        // kept both as data and as a default-charset string in filePath.
                        if (paramData.length > 1) {
                            data = new byte[paramData.length - 1];
                            System.arraycopy(paramData, 1, data, 0, data.length);
                            try {
                                filePath = new String(paramData, 1, data.length);
                            } catch (Exception e) {
                                filePath = null;
                            }
                        }
                    }
                }
                // Size is set to 0 in this reply. The raw bytes are attached as well, so callers
                // can reach fields not parsed here.
                ExternalFlashIOCtrlResponse response = new ExternalFlashIOCtrlResponse(op)
                        .setData(data)
                        .setSize(0)
                        .setFilePath(filePath)
                        .setVersion(version);
                response.setRawData(paramData);
                cmd.setResponse(response);
                // Status and sequence number are taken from the reply packet and replace what the
                // matched command held.
                cmd.setStatus(packet.getStatus());
                cmd.setOpCodeSn(packet.getOpCodeSn());
                return cmd;
            } else if (opCode == 214) {
                // The info reply is a chain of fixed fields, each read only when the buffer is
                // long enough, so a short reply keeps zeros for the rest. The fields are a 4-byte
                // flash size, a 4-byte FAT size, a system byte, a status byte, then 2-byte version
                // code, block size and cluster.
                if ((null != paramData && paramData.length >= 4)) {
                    flashSize = CHexConver.bytesToInt(paramData, 0, 4);
                    if (paramData.length >= 8) {
                        fatSize = CHexConver.bytesToInt(paramData, 4, 4);
                        if (paramData.length >= 9) {
                            system = CHexConver.byteToInt(paramData[8]);
                            if (paramData.length >= 10) {
                                sysStatus = CHexConver.byteToInt(paramData[9]);
                                if (paramData.length >= 12) {
                                    watchVersionCode = CHexConver.bytesToInt(paramData, 10, 2);
                                    if (paramData.length >= 14) {
                                        blockSize = CHexConver.bytesToInt(paramData, 12, 2);
                                        if (paramData.length >= 16) {
                                            cluster = CHexConver.bytesToInt(paramData, 14, 2);
                                            if (paramData.length >= 18) {
                                                // A 2-byte length at index 16 sizes a
                                                // comma-separated version list starting at index 18.
                                                // For example, length 7 with text "1.0,2.0" yields
                                                // two entries. If the buffer is shorter than 18 plus
                                                // that length, versions stays null.
                                                int versionLen = CHexConver.bytesToInt(paramData, 16, 2);
                                                if (paramData.length >= (18 + versionLen)) {
                                                    try {
                                                        byte[] temp = new byte[versionLen];
                                                        System.arraycopy(paramData, 18, temp, 0, temp.length);
                                                        versions = new String(temp).trim().split(",");
                                                    } catch (Exception e) {
                                                        // A failure here only leaves versions null; the
                                                        // fields read earlier keep their values.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Fields not reached by the length checks stay 0, and versions may be null.
                ExternalFlashMsgResponse response = new ExternalFlashMsgResponse()
                        .setFlashSize(flashSize)
                        .setSystem(system)
                        .setSysStatus(sysStatus)
                        .setBlockSize(blockSize)
                        .setCluster(cluster)
                        .setFatSize(fatSize)
                        .setMatchVersions(versions)
                        .setWatchVersionCode(watchVersionCode);
                response.setRawData(paramData);
                // A blank command takes the reply when no sent request matches, so the reply is
                // still returned.
                GetExternalFlashMsgCmd cmd = null != command ? (GetExternalFlashMsgCmd) command :
                        new GetExternalFlashMsgCmd();
                cmd.setResponse(response);
                cmd.setStatus(packet.getStatus());
                cmd.setOpCodeSn(packet.getOpCodeSn());
                return cmd;
            }
        }
        return null;
    }
}
