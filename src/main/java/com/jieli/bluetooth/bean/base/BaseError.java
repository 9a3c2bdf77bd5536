/*
 * Holds one error report: a type, a code, a message and, set later, the opcode of the command it
 * belongs to.
 */
package com.jieli.bluetooth.bean.base;

/**
 * 错误信息
 */
public class BaseError {
    private final int type;
    private final int code;
    private final String message;
    /**
     * Not final and not in the constructors, so the command's opcode is attached after the error
     * is created.
     */
    private int opCode;

    public BaseError(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public BaseError(int code, String message) {
        // Without a type the error gets type 0.
        this(0, code, message);
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getOpCode() {
        return opCode;
    }

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    @Override
    public String toString() {
        return "BaseError{type=" + type + ", code=" + code + ", message='" + message + "', opCode=" + opCode + '}';
    }
}
