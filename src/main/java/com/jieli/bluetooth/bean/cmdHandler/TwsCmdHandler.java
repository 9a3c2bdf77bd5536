/*
 * Turns incoming packets with opcodes 192 to 196 into command objects, and returns null for a null
 * packet or any other opcode. A packet the device starts becomes a new command built from its
 * parameter bytes, with the packet's sequence number. A reply is matched to the pending command
 * that CommandHelper finds by device, opcode and sequence number. The reply's response and packet
 * status are attached to that command, or to a new placeholder command when no match is found.
 */
package com.jieli.bluetooth.bean.cmdHandler;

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
 * <p>
 * TWS相关的指令处理方法
 */
public class TwsCmdHandler implements ICmdHandler {

    /**
     * Builds a command from a packet and does not send anything; the caller decides what to do
     * with the result.
     */
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (null == packet)
            return null;
        CommandBase commandBase = null;
        int opCode = packet.getOpCode();
        switch (opCode) {
            case 192:
            case 193:
            case 194:
            case 195:
            case 196:
                // The parameter bytes may be null or short, so every branch below checks length
                // before reading and falls back to a default value.
                byte[] deviceParamData = packet.getParamData();
                // type 1: command sent by the device; otherwise a reply to a command sent earlier
                if (packet.getType() == 1) {
                    switch (opCode) {
                        case 192:
                            // setOpCodeSn returns the command itself, so the command is built and
                            // given the packet's sequence number in one expression.
                            commandBase = new SetADVInfoCmd(new SetADVInfoParam(deviceParamData)).setOpCodeSn(packet.getOpCodeSn());
                            break;
                        case 193:
                            // The mask stays 0 when fewer than 4 bytes arrive; with 6 bytes only
                            // the first 4 are converted and the rest are ignored.
                            int mask = 0;
                            if (null != deviceParamData && deviceParamData.length >= 4) {
                                byte[] maskBytes = new byte[4];
                                System.arraycopy(deviceParamData, 0, maskBytes, 0, maskBytes.length);
                                mask = CHexConver.bytesToInt(maskBytes);
                            }
                            GetADVInfoParam getADVInfoParam = new GetADVInfoParam(mask);
                            commandBase = new GetADVInfoCmd(getADVInfoParam).setOpCodeSn(packet.getOpCodeSn());
                            break;
                        case 194:
                            NotifyAdvInfoParam notiParam = new NotifyAdvInfoParam();
                            // The parser gets the whole packet, not only the parameter bytes
                            // extracted above.
                            ParseHelper.parseNotifyADVInfo(notiParam, packet);
                            commandBase = new NotifyAdvInfoCmd(notiParam).setOpCodeSn(packet.getOpCodeSn());
                            break;
                        case 195:
                            // Only the first byte is read; 0 is used when the payload is empty,
                            // and any further bytes are ignored.
                            int request = 0;
                            if (null != deviceParamData && deviceParamData.length > 0) {
                                request = CHexConver.byteToInt(deviceParamData[0]);
                            }
                            SetDeviceNotifyAdvInfoParam setAdvParam = new SetDeviceNotifyAdvInfoParam(request);
                            commandBase = new SetDeviceNotifyAdvInfoCmd(setAdvParam).setOpCodeSn(packet.getOpCodeSn());
                            break;
                        case 196:
                            // Same rule as above: the first byte is the operation, 0 when empty,
                            // and any further bytes are ignored.
                            int op = 0;
                            if (null != deviceParamData && deviceParamData.length > 0) {
                                op = CHexConver.byteToInt(deviceParamData[0]);
                            }
                            RequestAdvOpParam requestAdvParam = new RequestAdvOpParam(op);
                            commandBase = new RequestAdvOpCmd(requestAdvParam).setOpCodeSn(packet.getOpCodeSn());
                            break;
                    }
                } else {
                    // Null when no pending command matches this device, opcode and sequence
                    // number; each case below then builds its own placeholder.
                    CommandBase cmd = CommandHelper.getInstance().getCommand(device, opCode, packet.getOpCodeSn());
                    // Only opcodes 192, 193, 195 and 196 have a reply case, so a reply with opcode
                    // 194 leaves commandBase null.
                    switch (opCode) {
                        case 192:
                            // -1 marks a reply with no payload bytes, so it differs from any
                            // status read from a byte.
                            int status = -1;
                            if (null != deviceParamData && deviceParamData.length > 0) {
                                status = CHexConver.byteToInt(deviceParamData[0]);
                            }
                            SetADVResponse response = new SetADVResponse(status);
                            response.setRawData(deviceParamData);
                            if (null != cmd) {
                                // The cast assumes the command stored under opcode 192 is a
                                // SetADVInfoCmd; any other type would throw ClassCastException.
                                SetADVInfoCmd setADVInfoCmd = (SetADVInfoCmd) cmd;
                                // The packet-level status is stored on the command, while the
                                // first payload byte becomes the response's own status.
                                setADVInfoCmd.setStatus(packet.getStatus());
                                setADVInfoCmd.setResponse(response);
                                commandBase = setADVInfoCmd;
                            } else {
                                // A placeholder with an empty parameter lets the caller still
                                // receive the response and packet status when no sent command was
                                // found.
                                SetADVInfoCmd setADVInfoCmd = new SetADVInfoCmd(new SetADVInfoParam(new byte[0]));
                                setADVInfoCmd.setOpCodeSn(packet.getOpCodeSn());
                                setADVInfoCmd.setStatus(packet.getStatus());
                                setADVInfoCmd.setResponse(response);
                                commandBase = setADVInfoCmd;
                            }
                            break;
                        case 193:
                            ADVInfoResponse aDVInfoResponse = new ADVInfoResponse();
                            aDVInfoResponse.setRawData(deviceParamData);
                            // The response keeps the raw bytes and also gets parsed fields; the
                            // parser is given the device as well as the packet.
                            ParseHelper.parseADVInfo(device, aDVInfoResponse, packet);
                            if (null != cmd) {
                                GetADVInfoCmd getADVInfoCmd = (GetADVInfoCmd) cmd;
                                getADVInfoCmd.setStatus(packet.getStatus());
                                getADVInfoCmd.setResponse(aDVInfoResponse);
                                commandBase = getADVInfoCmd;
                            } else {
                                // The placeholder uses mask 0, because the mask of the original
                                // request is unknown here.
                                GetADVInfoParam getADVInfoParam = new GetADVInfoParam(0);
                                GetADVInfoCmd getADVInfoCmd = new GetADVInfoCmd(getADVInfoParam);
                                getADVInfoCmd.setOpCodeSn(packet.getOpCodeSn());
                                getADVInfoCmd.setStatus(packet.getStatus());
                                getADVInfoCmd.setResponse(aDVInfoResponse);
                                commandBase = getADVInfoCmd;
                            }
                            break;
                        case 195:
                            // As with opcode 192, -1 stands for an empty payload.
                            int result = -1;
                            if (null != deviceParamData && deviceParamData.length > 0) {
                                result = CHexConver.byteToInt(deviceParamData[0]);
                            }
                            SetDeviceNotifyAdvInfoResponse setAdvResponse = new SetDeviceNotifyAdvInfoResponse(result);
                            setAdvResponse.setRawData(deviceParamData);
                            if (null != cmd) {
                                SetDeviceNotifyAdvInfoCmd setAdvCmd = (SetDeviceNotifyAdvInfoCmd) cmd;
                                setAdvCmd.setStatus(packet.getStatus());
                                setAdvCmd.setResponse(setAdvResponse);
                                commandBase = setAdvCmd;
                            } else {
                                SetDeviceNotifyAdvInfoParam deviceNotiParam = new SetDeviceNotifyAdvInfoParam(0);
                                SetDeviceNotifyAdvInfoCmd setAdvInfoCmd = new SetDeviceNotifyAdvInfoCmd(deviceNotiParam);
                                setAdvInfoCmd.setOpCodeSn(packet.getOpCodeSn());
                                setAdvInfoCmd.setStatus(packet.getStatus());
                                setAdvInfoCmd.setResponse(setAdvResponse);
                                commandBase = setAdvInfoCmd;
                            }
                            break;
                        case 196:
                            // This reply is not parsed; only its raw bytes are kept on a generic
                            // response.
                            CommonResponse requestAdvOpResponse = new CommonResponse();
                            requestAdvOpResponse.setRawData(deviceParamData);
                            if (null != cmd) {
                                RequestAdvOpCmd requestAdvOpCmd = (RequestAdvOpCmd) cmd;
                                requestAdvOpCmd.setStatus(packet.getStatus());
                                requestAdvOpCmd.setResponse(requestAdvOpResponse);
                                commandBase = requestAdvOpCmd;
                            } else {
                                // The placeholder uses operation 0, because the original operation
                                // is unknown without the pending command.
                                RequestAdvOpParam requestAdvOpParam = new RequestAdvOpParam(0);
                                RequestAdvOpCmd requestAdvOpCmd = new RequestAdvOpCmd(requestAdvOpParam);
                                requestAdvOpCmd.setOpCodeSn(packet.getOpCodeSn());
                                requestAdvOpCmd.setStatus(packet.getStatus());
                                requestAdvOpCmd.setResponse(requestAdvOpResponse);
                                commandBase = requestAdvOpCmd;
                            }
                            break;
                    }
                }
                break;
        }
        // Null unless one of the handled opcode and type combinations matched above.
        return commandBase;
    }
}
