/*
 * Sends a phone-number play mode as a single byte produced by CHexConver.intToByte. The mode can
 * be given to the constructor or set through the chainable setter.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class NotifyPhoneNumberPlayModeParam extends BaseParameter {
    private int mode;

    /**
     * Without an argument the mode stays 0 until setMode is called.
     */
    public NotifyPhoneNumberPlayModeParam() {
    }

    public NotifyPhoneNumberPlayModeParam(int mode) {
        setMode(mode);
    }

    public int getMode() {
        return mode;
    }

    public NotifyPhoneNumberPlayModeParam setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public byte[] getParamData() {
        return new byte[]{CHexConver.intToByte(mode)};
    }

    @Override
    public String toString() {
        return "NotifyPhoneNumberPlayModeParam{" +
                "mode=" + mode +
                "} " + super.toString();
    }
}
