/*
 * Immutable value object for one Speex encode or decode report: all four values are fixed in the
 * constructor and only read back through getters.
 */
package com.jieli.jlspeex.utils;

/**
 * 编解码状态
 * state: -1 错误, 1 开始, 2 完成; result: 库的返回值; errorCode: 错误码; message: 错误信息或输出路径
 */
public class SpeexState {
    private final int state;
    private final int result;
    private final int errorCode;
    private final String message;

    public SpeexState(int state, int result, int errorCode, String message) {
        this.state = state;
        this.result = result;
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public int getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
