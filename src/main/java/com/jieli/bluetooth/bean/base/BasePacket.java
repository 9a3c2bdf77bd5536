/*
 * Stores the decoded fields of one RCSP frame in the layout given below; it does no parsing or
 * encoding itself. Handlers read opCode, type and opCodeSn to match a reply to a waiting command,
 * and xmOpCode to route a data packet.
 */
package com.jieli.bluetooth.bean.base;

import com.jieli.bluetooth.utils.CHexConver;

/**
 * 一帧RCSP数据：FE DC BA | flag | opCode | len(2) | [status] sn [xmOpCode] param | EF
 */
public class BasePacket {
    private int type;           //1: command, 0: response
    private int hasResponse;    //1: the sender waits for a reply
    private int opCode;
    /**
     * Kept apart from paramData; nothing here keeps the two in step.
     */
    private int paramLen;
    /**
     * The optional status field of the layout.
     */
    private int status;
    /**
     * Sequence number; CustomCmdHandler looks up the waiting command by device, opCode and this
     * value.
     */
    private int opCodeSn;
    private int xmOpCode;       //inner opcode of a data packet (opCode 1)
    private byte[] paramData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHasResponse() {
        return hasResponse;
    }

    public void setHasResponse(int hasResponse) {
        this.hasResponse = hasResponse;
    }

    public int getOpCode() {
        return opCode;
    }

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    public int getParamLen() {
        return paramLen;
    }

    public void setParamLen(int paramLen) {
        this.paramLen = paramLen;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOpCodeSn() {
        return opCodeSn;
    }

    public void setOpCodeSn(int opCodeSn) {
        this.opCodeSn = opCodeSn;
    }

    public int getXmOpCode() {
        return xmOpCode;
    }

    public void setXmOpCode(int xmOpCode) {
        this.xmOpCode = xmOpCode;
    }

    public byte[] getParamData() {
        return paramData;
    }

    public void setParamData(byte[] paramData) {
        this.paramData = paramData;
    }

    @Override
    public String toString() {
        // Parameters are printed as hex after the header fields.
        return "BasePacket{type=" + type + ", hasResponse=" + hasResponse + ", opCode=" + opCode
                + ", paramLen=" + paramLen + ", status=" + status + ", sn=" + opCodeSn
                + ", xmOpCode=" + xmOpCode + ", paramData=" + CHexConver.byte2HexStr(paramData) + '}';
    }
}
