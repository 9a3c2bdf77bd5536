/*
 * Converts RCSP packets with opcode 26, external flash I/O control, and opcode 214, flash
 * information, into command objects. For a type-1 packet with opcode 26, the operation byte
 * decides how the remaining bytes fill an ExternalFlashIOCtrlParam. The packet's has-response flag
 * then picks between a command that expects a reply and one that does not; opcode 214 carries no
 * parameters. Any other packet type is a reply. The command sent earlier is looked up in
 * CommandHelper by device, opcode and sequence number, or created if absent, and receives a
 * response parsed from the payload plus the packet's status and sequence number. For an opcode 26
 * reply, the stored command's operation and watch operation decide how the payload is read, so the
 * reply depends on the command kept from the request.
 */
package com.jieli.bluetooth.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.rcsp.bean.command.external_flash.ExtFlashIOCtrlNoResponseCmd;
import com.jieli.rcsp.bean.command.external_flash.ExternalFlashIOCtrlCmd;
import com.jieli.rcsp.bean.command.external_flash.GetExternalFlashMsgCmd;
import com.jieli.bluetooth.bean.parameter.ExternalFlashIOCtrlParam;
import com.jieli.bluetooth.bean.response.ExternalFlashIOCtrlResponse;
import com.jieli.bluetooth.bean.response.ExternalFlashMsgResponse;
import com.jieli.rcsp.constant.AttrAndFunCode;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.jl_lib_set.JL_Log;

import java.nio.charset.StandardCharsets;

/**
 * 外置Flash命令处理类
 */
public class ExternalFlashCmdHandler implements ICmdHandler {
    /**
     * Returns null for a null packet or any opcode besides 26 and 214.
     */
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (packet == null) return null;
        int op = packet.getOpCode();
        if (op != 214 && op != 26) {
            return null;
        }
        // May be null; each branch checks it before reading.
        byte[] params = packet.getParamData();
        // Scratch length reused by several cases below for the number of trailing bytes.
        int len;
        if (packet.getType() == 1) {
            if (op == 26) {
                // Defaults kept when the payload is too short: operation -1 for an empty payload,
                // zero numbers, no path, empty data, and CRC 0.
                int operation = -1;
                int flag = 0, offset = 0, size = 0;
                String filePath = null;
                byte[] data = new byte[0];
                short crc16 = 0;
                // Byte 0 is the operation and byte 1 the flag. A one-byte payload sets only the
                // operation, and what follows the flag depends on the operation.
                if (params != null && params.length > 0) {
                    operation = CHexConver.byteToInt(params[0]);
                    if (params.length > 1) {
                        flag = CHexConver.byteToInt(params[1]);
                        boolean skipPath = false;
                        // A flag with bit 0 clear marks a payload without a path. Operations
                        // 2 and 5 read the path only when that bit is set.
                        if ((flag & 0x01) == 0) {
                            skipPath = true;
                        }
                        switch (operation) {
                            // Operation 0: bytes 2-5 are the offset and everything after byte 5 is
                            // the data; a 10-byte payload gives 4 data bytes, and exactly 6 bytes
                            // leaves data empty.
                            case 0: {
                                if (params.length >= 6) {
                                    offset = CHexConver.bytesToInt(params, 2, 4);
                                    len = params.length - 6;
                                    if (len > 0) {
                                        data = new byte[len];
                                        System.arraycopy(params, 6, data, 0, len);
                                    }
                                }
                                break;
                            }
                            // Operations 1 and 4: bytes 2-5 give the offset and bytes 6-7 the
                            // size; the size is read only from a payload of at least 8 bytes.
                            case 1:
                            case 4: {
                                if (params.length >= 6) {
                                    offset = CHexConver.bytesToInt(params, 2, 4);
                                    if (params.length >= 8) {
                                        size = CHexConver.bytesToInt(params, 6, 2);
                                    }
                                }
                                break;
                            }
                            // Operation 2: bytes 2-5 give the size and the bytes after byte 5 form
                            // the path, decoded with the platform default charset.
                            case 2: {
                                if (!skipPath && params.length >= 6) {
                                    size = CHexConver.bytesToInt(params, 2, 4);
                                    len = params.length - 6;
                                    if (len > 0) {
                                        // A decoding failure is swallowed and leaves filePath
                                        // null.
                                        try {
                                            filePath = new String(params, 6, len);
                                        }catch (Exception e){}
                                    }
                                }
                                break;
                            }
                            // Operation 3 tests the whole flag for the values 1 to 4 instead of
                            // bit 0, and its path starts right after the flag at byte 2.
                            case 3:{
                                if((flag == 1 || flag == 2 || flag == 3 || flag == 4) && params.length > 2){
                                    len = params.length - 2;
                                    try {
                                        filePath = new String(params,2,len);
                                    }catch (Exception e){}
                                }
                                break;
                            }
                            // Operation 5 takes the path from byte 2 onward, but only when flag
                            // bit 0 is set.
                            case 5:{
                                if(!skipPath && params.length > 2){
                                    len = params.length - 2;
                                    try {
                                        filePath = new String(params,2,len);
                                    }catch (Exception e){}
                                }
                                break;
                            }
                            case 8:{
                                // The CRC is read from bytes 2 and 3, so the payload needs at least
                                // 4 bytes.
                                if(params.length >= 4){
                                    byte[] tmp = new byte[2];
                                    System.arraycopy(params,2,tmp,0,2);
                                    crc16 = CHexConver.bytesToShort(tmp[0],tmp[1]);
                                }
                                break;
                            }
                        }
                    }
                }
                // Built even for an empty or unrecognised payload, so the command always has a
                // parameter object holding whatever defaults were not overwritten.
                ExternalFlashIOCtrlParam param = new ExternalFlashIOCtrlParam()
                        .setOp(operation)
                        .setFlag(flag)
                        .setOffset(offset)
                        .setSize(size)
                        .setData(data)
                        .setFilePath(filePath)
                        .setCrc16(crc16);
                // A has-response value of 1 selects ExternalFlashIOCtrlCmd; any other value
                // selects the no-response class.
                if(packet.getHasResponse() == 1){
                    ExternalFlashIOCtrlCmd cmd = new ExternalFlashIOCtrlCmd(param);
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                    return cmd;
                }else{
                    ExtFlashIOCtrlNoResponseCmd cmd = new ExtFlashIOCtrlNoResponseCmd(param);
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                    return cmd;
                }


            } else if (op == 214) {
                // Opcode 214 has no parameters to read; only the sequence number is kept.
                GetExternalFlashMsgCmd cmd = new GetExternalFlashMsgCmd();
                cmd.setOpCodeSn(packet.getOpCodeSn());
                return cmd;
            }
        } else {
            // Command stored for this device, opcode and sequence number, or null if none was
            // recorded.
            CommandBase oldCmd = CommandHelper.getInstance().getCommand(device, op, packet.getOpCodeSn());
            if (op == 26) {
                int resultOp;
                int size = 0;
                String filePath = null, version = null;
                byte[] data = new byte[0];
                // Stays null when no stored command is found, which sends parsing to the generic
                // branch below.
                ExternalFlashIOCtrlParam param = null;
                ExternalFlashIOCtrlCmd cmd;
                if (oldCmd != null) {
                    // Assumes the stored opcode 26 command is an ExternalFlashIOCtrlCmd; another
                    // type would throw ClassCastException.
                    cmd = (ExternalFlashIOCtrlCmd) oldCmd;
                    param = cmd.getParam();
                } else {
                    cmd = new ExternalFlashIOCtrlCmd(new ExternalFlashIOCtrlParam());
                }
                if (params != null && params.length > 0) {
                    // Byte 0 of the reply is the result; the bytes after it mean different things
                    // per operation.
                    resultOp = CHexConver.byteToInt(params[0]);
                    if (param != null) {
                        switch (param.getOp()) {
                            // Operation 1 reply: every byte after the result is returned as data.
                            case 1: {
                                if (params.length > 1) {
                                    len = params.length - 1;
                                    data = new byte[len];
                                    System.arraycopy(params, 1, data, 0, len);
                                }
                                break;
                            }
                            // Operation 3 reply: the watch operation set in the stored parameters
                            // decides whether the trailing bytes are a path or a version; any
                            // other watch operation leaves both null.
                            case 3:{
                                if(param.getWatchOp() == AttrAndFunCode.WATCH_OP_GET){
                                    if(params.length > 1){
                                        len = params.length - 1;
                                        byte[] tmp = new byte[len];
                                        System.arraycopy(params,1,tmp,0,len);

                                        // The hex dump is only logged; the value kept is the
                                        // decoded string below.
                                        String str = CHexConver.byte2HexStr(tmp);
                                        JL_Log.d("zzc_cmd_1a","WATCH_OP_GET >> path : " + str);

                                        try {
                                            // The path is decoded as UTF-8 and trimmed, while the
                                            // version below uses the platform default charset.
                                            filePath = new String(tmp,StandardCharsets.UTF_8).trim();
                                        }catch (Exception e){}
                                    }
                                }else if(param.getWatchOp() == AttrAndFunCode.WATCH_OP_GET_VERSION){
                                    if(params.length > 1){
                                        len = params.length - 1;
                                        byte[] tmp = new byte[len];
                                        System.arraycopy(params,1,tmp,0,tmp.length);
                                        String str = CHexConver.byte2HexStr(tmp);
                                        JL_Log.d("zzc_cmd_1a","WATCH_OP_GET_VERSION >> version : " + str);
                                        try {
                                            version = new String(tmp).trim();
                                        }catch (Exception e){}
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        // Without stored parameters, the bytes after the result are kept both as
                        // raw data and decoded as a path, since the operation is unknown.
                        if (params.length > 1) {
                            len = params.length - 1;
                            data = new byte[len];
                            System.arraycopy(params, 1, data, 0, len);
                            try{
                                filePath = new String(params, 1, data.length);
                            }catch (Exception e){}
                        }
                    }
                }else{
                    // An empty or missing reply payload reports result 0.
                    resultOp = 0;
                }
                // size is never assigned in this branch, so the response always carries 0.
                ExternalFlashIOCtrlResponse response = new ExternalFlashIOCtrlResponse(resultOp)
                        .setData(data)
                        .setSize(size)
                        .setFilePath(filePath)
                        .setVersion(version);
                // The raw payload is kept alongside the parsed fields, including when it is null.
                response.setRawData(params);
                cmd.setResponse(response);
                // setStatus returns the command, so the sequence number is set on the same object.
                cmd.setStatus(packet.getStatus())
                        .setOpCodeSn(packet.getOpCodeSn());
                return cmd;
            } else if (op == 214) {
                // Layout: bytes 0-3 flash size, 4-7 FAT size, 8 system, 9 status, 10-11 watch
                // version code, 12-13 block size, 14-15 cluster, 16-17 version list length, then
                // the list. Each nested length check stops at the first missing field, leaving the
                // rest at 0 or null.
                int flashSize = 0, system = 0, blockSize = 0, status = 0, cluster = 0, fatSize = 0;
                int watchVersionCode = 0;
                String[] matchVersions = null;
                if (params != null && params.length >= 4) {
                    flashSize = CHexConver.bytesToInt(params, 0, 4);
                    if (params.length >= 8) {
                        fatSize = CHexConver.bytesToInt(params, 4, 4);
                        if (params.length >= 9) {
                            system = CHexConver.byteToInt(params[8]);
                            if (params.length >= 10) {
                                status = CHexConver.byteToInt(params[9]);
                                if (params.length >= 12) {
                                    watchVersionCode = CHexConver.bytesToInt(params, 10, 2);
                                    if (params.length >= 14) {
                                        blockSize = CHexConver.bytesToInt(params, 12, 2);
                                        if (params.length >= 16) {
                                            cluster = CHexConver.bytesToInt(params, 14, 2);
                                            if (params.length >= 18) {
                                                int version_len = CHexConver.bytesToInt(params, 16, 2);
                                                // The list is read only if the declared length fits;
                                                // with 18 bytes and a declared length of 5, 18 + 5 =
                                                // 23 exceeds the payload and matchVersions stays
                                                // null.
                                                if (params.length >= 18 + version_len) {
                                                    try {
                                                        byte[] matchBys = new byte[version_len];
                                                        System.arraycopy(params, 18, matchBys, 0, version_len);
                                                        // Decoded with the default charset, trimmed, and
                                                        // split on commas, so bytes spelling "A,B" give two
                                                        // entries.
                                                        matchVersions = new String(matchBys).trim().split(",");
                                                    } catch (Exception e) {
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
                ExternalFlashMsgResponse response = new ExternalFlashMsgResponse()
                        .setFlashSize(flashSize)
                        .setSystem(system)
                        .setBlockSize(blockSize)
                        .setSysStatus(status)
                        .setCluster(cluster)
                        .setFatSize(fatSize)
                        .setMatchVersions(matchVersions)
                        .setWatchVersionCode(watchVersionCode);
                response.setRawData(params);

                GetExternalFlashMsgCmd cmd;
                if (oldCmd != null) {
                    // Assumes the stored opcode 214 command is a GetExternalFlashMsgCmd.
                    cmd = (GetExternalFlashMsgCmd) oldCmd;
                } else {
                    cmd = new GetExternalFlashMsgCmd();
                }
                cmd.setResponse(response);
                cmd.setStatus(packet.getStatus()).setOpCodeSn(packet.getOpCodeSn());
                return cmd;
            }
        }
        // Reached only by a type-1 packet whose opcode has no case; both allowed opcodes return
        // earlier.
        return null;
    }
}
