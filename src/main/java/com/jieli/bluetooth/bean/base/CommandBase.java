/*
 * Base of every command: a fixed opcode and name, plus the sequence number, status and reply that
 * are filled in as the command is sent and answered. The reply is stored as a CommonResponse, and
 * the typed subclasses cast it.
 */
package com.jieli.bluetooth.bean.base;

/**
 * 命令基类
 */
public class CommandBase {
    private final int opCode;
    private final String name;
    /**
     * Chained setter below; it ties the reply found by sequence number back to this command.
     */
    private int opCodeSn;
    private int status;
    /**
     * Set when a reply arrives, as CustomCmdHandler does; stays null until then.
     */
    private CommonResponse response;

    public CommandBase(int opCode, String name) {
        this.opCode = opCode;
        this.name = name;
    }

    /**
     * @return the opcode
     */
    public int getId() {
        return opCode;
    }

    public String getName() {
        return name;
    }

    public int getOpCodeSn() {
        return opCodeSn;
    }

    public CommandBase setOpCodeSn(int opCodeSn) {
        this.opCodeSn = opCodeSn;
        return this;
    }

    /**
     * @return 0: OK; 2: unknown command; 3: device busy
     */
    public int getStatus() {
        return status;
    }

    public CommandBase setStatus(int status) {
        this.status = status;
        return this;
    }

    public CommonResponse getResponse() {
        return response;
    }

    public void setResponse(CommonResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // The name begins the text, so each subclass's simple name shows in logs.
        return name + "{opCode=" + opCode + ", sn=" + opCodeSn + ", status=" + status
                + ", response=" + response + '}';
    }
}
