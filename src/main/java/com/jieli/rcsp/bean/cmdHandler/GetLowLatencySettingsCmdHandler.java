/*
 * Turns an opcode 213 packet into a GetLowLatencySettingsCmd: type 1 gives a bare command with the
 * sequence number, while other types give a command carrying a GetLowLatencySettingsResponse with
 * two latency values read from the payload. That response and the status are attached to the
 * command CommandHelper already holds for the device, opcode and sequence number, or to a new one.
 */
package com.jieli.rcsp.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.rcsp.bean.command.GetLowLatencySettingsCmd;
import com.jieli.rcsp.bean.response.GetLowLatencySettingsResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;

public class GetLowLatencySettingsCmdHandler implements ICmdHandler {
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (null == packet) {
            return null;
        }
        int opCode = packet.getOpCode();
        if(opCode != 213){
            return null;
        }
        byte[] paramData = packet.getParamData();

        if (packet.getType() == 1) {
            return new GetLowLatencySettingsCmd().setOpCodeSn(packet.getOpCodeSn());
        } else {
            CommandBase cmdBase = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());
            // The defaults of 20 and 50 stand when the payload is missing or too short. Two or
            // more bytes set the first value from bytes 0–1; six or more also set the second from
            // bytes 2–5, so a 4-byte payload changes only the first.
            int latency = 20, a2dpLatency = 50;
            if (paramData != null && paramData.length > 1) {
                latency = CHexConver.bytesToInt(paramData, 0, 2);
                if (paramData.length > 5) {
                    a2dpLatency =  CHexConver.bytesToInt(paramData, 2, 4);
                }
            }
            GetLowLatencySettingsResponse resp = new GetLowLatencySettingsResponse(latency, a2dpLatency);
            resp.setRawData(paramData);
            if (null != cmdBase) {
                GetLowLatencySettingsCmd cmd = (GetLowLatencySettingsCmd) cmdBase;
                cmd.setResponse(resp);
                cmd.setStatus(packet.getStatus());
                return cmd;
            } else {
                GetLowLatencySettingsCmd cmd = new GetLowLatencySettingsCmd();
                cmd.setOpCodeSn(packet.getOpCodeSn());
                cmd.setResponse(resp);
                cmd.setStatus(packet.getStatus());
                return cmd;
            }
        }
    }
}
