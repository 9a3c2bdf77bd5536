/*
 * Immutable reply holding the phone-number announcement mode passed to the constructor; toString
 * prints that number for logs, whatever its value.
 */
package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 来电号码播报模式的回复，-1 表示无结果字节
 */
public class NotifyPhoneNumberPlayModeResponse extends CommonResponse {
    private final int mode;

    public NotifyPhoneNumberPlayModeResponse(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "NotifyPhoneNumberPlayModeResponse{mode=" + mode + '}';
    }
}
