/*
 * Adds a typed parameter, fixed at construction, to the base command.
 */
package com.jieli.bluetooth.bean.base;

/**
 * 带参数的命令，不需要回复
 */
public class CommandWithParam<P extends BaseParameter> extends CommandBase {
    /**
     * Final; the parameter cannot change after construction.
     */
    private final P param;

    public CommandWithParam(int opCode, String name, P param) {
        super(opCode, name);
        this.param = param;
    }

    public P getParam() {
        return param;
    }

    @Override
    public String toString() {
        return super.toString() + ", param=" + param;
    }
}
