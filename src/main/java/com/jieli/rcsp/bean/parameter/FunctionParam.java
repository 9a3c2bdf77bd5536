/*
 * Builds a payload of a function byte and a command byte, optionally followed by extra bytes.
 * Fluent setters let any of the three parts change before getParamData packs them.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

public class FunctionParam extends BaseParameter {

    private byte function;
    private byte cmd;
    private byte[] extend;

    public FunctionParam(byte function, byte cmd) {
        this.function = function;
        this.cmd = cmd;
    }

    /**
     * The no-argument constructor leaves function and cmd at 0 and extend null, so the payload is
     * two zero bytes until setters are called.
     */
    public FunctionParam() {

    }

    public FunctionParam setCmd(byte cmd) {
        this.cmd = cmd;
        return this;
    }

    public byte getCmd() {
        return cmd;
    }

    public FunctionParam setExtend(byte[] extend) {
        this.extend = extend;
        return this;
    }

    public byte[] getExtend() {
        return extend;
    }

    public FunctionParam setFunction(byte function) {
        this.function = function;
        return this;
    }

    public byte getFunction() {
        return function;
    }

    @Override
    public byte[] getParamData() {
        // A null or empty extend gives just the two header bytes. Otherwise the extra bytes follow
        // them: function 0x01, cmd 0x02 and extend {0x0A,0x0B} give {0x01,0x02,0x0A,0x0B}.
        byte[] data;
        if (extend == null || extend.length == 0) {
            data = new byte[2];
            data[0] = function;
            data[1] = cmd;
        } else {
            data = new byte[2 + extend.length];
            data[0] = function;
            data[1] = cmd;
            System.arraycopy(extend, 0, data, 2, extend.length);
        }
        return data;
    }
}
