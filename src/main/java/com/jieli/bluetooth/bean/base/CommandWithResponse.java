/*
 * Command without a parameter whose reply is read back as type R.
 */
package com.jieli.bluetooth.bean.base;

/**
 * 无参数、需要回复的命令
 */
public class CommandWithResponse<R extends CommonResponse> extends CommandBase {

    public CommandWithResponse(int opCode, String name) {
        super(opCode, name);
    }

    @SuppressWarnings("unchecked")
    @Override
    public R getResponse() {
        // Unchecked cast, as in CommandWithParamAndResponse.
        return (R) super.getResponse();
    }
}
