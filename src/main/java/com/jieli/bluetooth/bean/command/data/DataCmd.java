/*
 * Command with opcode 0x0001 carrying a DataParam, with no typed reply.
 */
package com.jieli.bluetooth.bean.command.data;

import com.jieli.bluetooth.bean.base.CommandWithParam;
import com.jieli.bluetooth.bean.parameter.DataParam;

/**
 * 数据命令，内层命令码见DataParam
 */
public class DataCmd extends CommandWithParam<DataParam> {
    public DataCmd(DataParam param) {
        super(0x0001, DataCmd.class.getSimpleName(), param);
    }
}
