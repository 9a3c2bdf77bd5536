/*
 * Command that sends a FunctionParam and expects only a plain CommonResponse in return.
 */
package com.jieli.rcsp.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.rcsp.bean.parameter.FunctionParam;

/**
 * 功能命令
 */
public class FunctionCmd extends CommandWithParamAndResponse<FunctionParam, CommonResponse> {
    /**
     * Every instance passes the fixed 0x000E and the simple class name to the base constructor.
     */
    public FunctionCmd(FunctionParam param) {
        super(0x000E, FunctionCmd.class.getSimpleName(), param);
    }
}
