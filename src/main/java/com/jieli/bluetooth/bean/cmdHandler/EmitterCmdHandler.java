/*
 * Turns RCSP packets with opcodes 18, 19 and 20 into command objects for classic Bluetooth
 * scanning by an emitter. A packet of type 1 is decoded as a command: its parameter bytes go into
 * a new command that keeps the packet's sequence number. Any other type is handled as a reply. The
 * command stored in CommandHelper under the same device, opcode and sequence number gets the
 * packet's status and a parsed response. If no stored command is found, a placeholder with default
 * parameters carries the reply instead.
 */
package com.jieli.bluetooth.bean.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.Peripherals;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.StartClassBluetoothScanCmd;
import com.jieli.bluetooth.bean.command.StopPeripheralsScanCmd;
import com.jieli.bluetooth.bean.command.UpdatePeripheralsResultCmd;
import com.jieli.bluetooth.bean.parameter.StartPeripheralsScanParam;
import com.jieli.bluetooth.bean.parameter.StopPeripheralsScanParam;
import com.jieli.bluetooth.bean.parameter.UpdateClassBluetoothResultParam;
import com.jieli.bluetooth.bean.response.StartPeripheralsScanResponse;
import com.jieli.bluetooth.bean.response.StopPeripheralsScanResponse;
import com.jieli.rcsp.interfaces.command.ICmdHandler;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.utils.CHexConver;

import java.nio.charset.StandardCharsets;

/**
 * 发射器相关命令处理类
 */
public class EmitterCmdHandler implements ICmdHandler {
    /**
     * Returns null for a null packet, for opcodes other than 18, 19 or 20, and for a reply with
     * opcode 19, since only the command branch handles 19.
     */
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet) {
        if (packet == null) return null;
        int opCode = packet.getOpCode();
        //过滤无效命令
        if (opCode != 18
                && opCode != 19
                && opCode != 20) {
            return null;
        }
        byte[] data = packet.getParamData();
        if (packet.getType() == 1) {
            switch (opCode) {
                case 18: { //开始扫描经典蓝牙
                    int scanType = 0;
                    // Fewer than two parameter bytes, including none or a null array, leave the
                    // scan type at 0; otherwise the first two bytes are combined by
                    // CHexConver.bytesToShort.
                    if (data != null && data.length >= 2) {
                        scanType = CHexConver.bytesToShort(data[0], data[1]);
                    }
                    StartClassBluetoothScanCmd startClassBluetoothScanCmd = new StartClassBluetoothScanCmd(new StartPeripheralsScanParam((short) scanType));
                    // Copying the sequence number lets a later reply to this command be matched to
                    // it.
                    startClassBluetoothScanCmd.setOpCodeSn(packet.getOpCodeSn());
                    return startClassBluetoothScanCmd;
                }
                case 19: { //更新发射器的扫描结果
                    Peripherals newDevice = new Peripherals();
                    // Layout: bytes 0-3 class type, 4-9 address, 10 RSSI, 11 name length, then the
                    // name. At least 12 bytes are needed, so a shorter payload yields a
                    // Peripherals with none of these set.
                    if (data != null && data.length > 11){
                        byte[] tempData = new byte[4];
                        System.arraycopy(data, 0, tempData, 0, 4);
                        newDevice.setClassType(CHexConver.bytesToInt(tempData));
                        tempData = new byte[6];
                        System.arraycopy(data, 4, tempData, 0, 6);
                        newDevice.setAddressData(tempData);
                        newDevice.setRssi(CHexConver.byteToInt(data[10]));
                        int nameLength = CHexConver.byteToInt(data[11]);
                        // The name is read only if the declared length fits; with 20 bytes, a
                        // length of 8 gives 12 + 8 = 20 and is decoded, while 9 gives 21 and the
                        // name is left unset.
                        if (12 + nameLength <= data.length) {
                            newDevice.setName(new String(data, 12, nameLength, StandardCharsets.UTF_8));
                        }
                    }
                    UpdatePeripheralsResultCmd updatePeripheralsResultCmd = new UpdatePeripheralsResultCmd(new UpdateClassBluetoothResultParam(newDevice));
                    updatePeripheralsResultCmd.setOpCodeSn(packet.getOpCodeSn());
                    return updatePeripheralsResultCmd;
                }
                case 20: { //停止扫描经典蓝牙
                    int reason = 0;
                    // An empty or missing payload gives reason 0.
                    if(data != null && data.length > 0) {
                        reason = CHexConver.byteToInt(data[0]);
                    }
                    StopPeripheralsScanCmd stopPeripheralsScanCmd = new StopPeripheralsScanCmd(new StopPeripheralsScanParam(reason));
                    stopPeripheralsScanCmd.setOpCodeSn(packet.getOpCodeSn());
                    return stopPeripheralsScanCmd;
                }
            }
        } else {
            // Looks up the command that was sent with this device, opcode and sequence number;
            // null when none is stored.
            CommandBase oldCmd = CommandHelper.getInstance().getCommand(device, opCode, packet.getOpCodeSn());
            if (opCode == 18) {
                // -1 marks a reply that carried no state byte.
                byte scanState = -1;
                if (data != null && data.length > 0) {
                    scanState = data[0];
                }
                StartPeripheralsScanResponse startDevicesResponse = new StartPeripheralsScanResponse(scanState);
                startDevicesResponse.setRawData(data);
                if (oldCmd != null) {
                    // Assumes the command stored for opcode 18 is a StartClassBluetoothScanCmd;
                    // any other type would throw ClassCastException here.
                    StartClassBluetoothScanCmd cmd = (StartClassBluetoothScanCmd) oldCmd;
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(startDevicesResponse);
                    return cmd;
                } else {
                    // Placeholder built only so an unmatched reply can still be delivered; scan
                    // type 0 is a default, not read from the packet.
                    StartClassBluetoothScanCmd cmd = new StartClassBluetoothScanCmd(new StartPeripheralsScanParam((short) 0x00));
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(startDevicesResponse);
                    return cmd;
                }
            } else if (opCode == 20) {
                int reason = 0;
                if(data != null && data.length > 0) {
                    reason = CHexConver.byteToInt(data[0]);
                }
                StopPeripheralsScanResponse stopResponse = new StopPeripheralsScanResponse(reason);
                stopResponse.setRawData(data);
                if (oldCmd != null) {
                    StopPeripheralsScanCmd cmd = (StopPeripheralsScanCmd) oldCmd;
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(stopResponse);
                    return cmd;
                } else {
                    StopPeripheralsScanCmd cmd = new StopPeripheralsScanCmd(new StopPeripheralsScanParam(0));
                    cmd.setOpCodeSn(packet.getOpCodeSn());
                    cmd.setStatus(packet.getStatus());
                    cmd.setResponse(stopResponse);
                    return cmd;
                }
            }
        }
        // Reached by a reply with opcode 19 and by a type-1 packet whose opcode has no case.
        return null;
    }
}
