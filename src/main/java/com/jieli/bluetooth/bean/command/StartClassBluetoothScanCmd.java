/*
 * Command with opcode 0x0012 that sends a StartPeripheralsScanParam and expects a
 * StartPeripheralsScanResponse back.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.StartPeripheralsScanParam;
import com.jieli.bluetooth.bean.response.StartPeripheralsScanResponse;

/**
 * 开始扫描经典蓝牙命令
 */
public class StartClassBluetoothScanCmd extends CommandWithParamAndResponse<StartPeripheralsScanParam, StartPeripheralsScanResponse> {
    public StartClassBluetoothScanCmd(StartPeripheralsScanParam param) {
        super(0x0012, StartClassBluetoothScanCmd.class.getSimpleName(), param);
    }
}
