/*
 * Builds a payload made of a function byte, a command byte and optional extra bytes, in that
 * order.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

public class FunctionParam extends BaseParameter{
    private byte function;
    private byte cmd;
    private byte[] extend;

    public FunctionParam() {
    }

    public FunctionParam(byte function, byte cmd) {
        this.function = function;
        this.cmd = cmd;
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
        byte[] src;
        // A null extend and an empty extend both give the two-byte form.
        if (extend != null && extend.length != 0) {
            // For function 0x01, cmd 0x02 and extend {0x0A, 0x0B}, len is 4 and the payload is 01
            // 02 0A 0B.
            int len = extend.length + 2;
            src = new byte[len];
            src[0] = function;
            src[1] = cmd;
            System.arraycopy(extend, 0, src, 2, extend.length);
        } else {
            // With no extend bytes, for example function 0x01 and cmd 0x02, the payload is just 01
            // 02.
            src = new byte[]{function, cmd};
        }
        return src;
    }
}
