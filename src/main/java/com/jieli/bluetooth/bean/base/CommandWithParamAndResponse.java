/*
 * Command with a parameter whose reply is read back as the subclass's response type R.
 */
package com.jieli.bluetooth.bean.base;

/**
 * 带参数、需要回复的命令
 */
public class CommandWithParamAndResponse<P extends BaseParameter, R extends CommonResponse> extends CommandWithParam<P> {

    public CommandWithParamAndResponse(int opCode, String name, P param) {
        super(opCode, name, param);
    }

    @SuppressWarnings("unchecked")
    @Override
    public R getResponse() {
        // Unchecked cast: a reply of another type would throw ClassCastException where the caller
        // uses it as R.
        return (R) super.getResponse();
    }
}
