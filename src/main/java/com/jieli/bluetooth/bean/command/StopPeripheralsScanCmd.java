/*
 * Command with opcode 0x0014 that sends a StopPeripheralsScanParam and expects a
 * StopPeripheralsScanResponse back.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.parameter.StopPeripheralsScanParam;
import com.jieli.bluetooth.bean.response.StopPeripheralsScanResponse;

/**
 * 停止扫描经典蓝牙命令
 */
public class StopPeripheralsScanCmd extends CommandWithParamAndResponse<StopPeripheralsScanParam, StopPeripheralsScanResponse> {
    public StopPeripheralsScanCmd(StopPeripheralsScanParam param) {
        super(0x0014, StopPeripheralsScanCmd.class.getSimpleName(), param);
    }
}
