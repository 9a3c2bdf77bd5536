/*
 * Command with opcode 0x0013 carrying an UpdateClassBluetoothResultParam, with no typed reply.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParam;
import com.jieli.bluetooth.bean.parameter.UpdateClassBluetoothResultParam;

/**
 * 更新发射器扫描结果命令
 */
public class UpdatePeripheralsResultCmd extends CommandWithParam<UpdateClassBluetoothResultParam> {
    public UpdatePeripheralsResultCmd(UpdateClassBluetoothResultParam param) {
        super(0x0013, UpdatePeripheralsResultCmd.class.getSimpleName(), param);
    }
}
