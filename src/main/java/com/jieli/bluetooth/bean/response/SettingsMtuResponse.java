/*
 * Holds the MTU the device settled on and keeps the raw data in step with it. setRealMtu, which
 * the constructor also uses, rewrites the raw bytes from the value as a narrowed short, so the two
 * always change together.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * 设置通讯MTU的回复：realMtu(2)
 */
public class SettingsMtuResponse extends CommonResponse {
    private int realMtu;

    public SettingsMtuResponse(int realMtu) {
        setRealMtu(realMtu);
    }

    public int getRealMtu() {
        return realMtu;
    }

    public void setRealMtu(int realMtu) {
        this.realMtu = realMtu;
        setRawData(CHexConver.shortToBigBytes((short) realMtu));
    }

    @Override
    public String toString() {
        return "SettingsMtuResponse{realMtu=" + realMtu + '}';
    }
}
