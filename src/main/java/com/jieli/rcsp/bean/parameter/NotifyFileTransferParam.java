/*
 * Sends a file-transfer operation code as a one-byte payload converted by CHexConver.intToByte.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class NotifyFileTransferParam extends BaseParameter {

    private int op;

    /**
     * The no-argument constructor leaves op at 0 until setOp is called.
     */
    public NotifyFileTransferParam() {
    }

    public NotifyFileTransferParam(int op) {
        setOp(op);
    }

    public NotifyFileTransferParam setOp(int op) {
        this.op = op;
        return this;
    }

    public int getOp() {
        return op;
    }

    @Override
    public byte[] getParamData() {
        // The result is always one byte long, built into a fresh array on each call.
        return new byte[]{CHexConver.intToByte(op)};
    }

    @Override
    public String toString() {
        return "NotifyFileTransferParam{" +
                "op=" + op +
                "} " + super.toString();
    }
}
