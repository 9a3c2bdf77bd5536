/*
 * Requests an operation by code and sends it as one byte from CHexConver.intToByte. setOp changes
 * the code for the next payload.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class RequestAdvOpParam extends BaseParameter {

    private int op;

    public RequestAdvOpParam(int op) {
        this.op = op;
    }

    public RequestAdvOpParam setOp(int op) {
        this.op = op;
        return this;
    }

    public int getOp() {
        return op;
    }

    @Override
    public byte[] getParamData() {
        // A new one-element array is built on every call.
        return new byte[]{CHexConver.intToByte(op)};
    }

    @Override
    public String toString() {
        return "RequestAdvOpParam{" +
                "op=" + op +
                "} " + super.toString();
    }
}
