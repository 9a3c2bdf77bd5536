package com.jieli.bluetooth.bean.base;

import com.jieli.rcsp.interfaces.command.IParamBase;

/**
 * 命令参数基类
 */
public class BaseParameter implements IParamBase {

    /**
     * The payload of the parameter; the base has none.
     */
    @Override
    public byte[] getParamData() {
        // A new empty array on every call, never null, so callers can read its length directly.
        return new byte[0];
    }
}
