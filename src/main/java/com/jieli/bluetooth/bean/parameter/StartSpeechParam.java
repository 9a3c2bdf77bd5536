/*
 * Holds the three one-byte settings for starting voice transfer (type, freq and way) and sends
 * them as a three-byte payload in that fixed order; the setters return this so calls can be
 * chained.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 开启语音传输参数
 */
public class StartSpeechParam extends BaseParameter {

    private byte type;
    private byte freq;
    private byte way;

    /**
     * Leaves all three bytes at 0 until the setters are called.
     */
    public StartSpeechParam() {
    }

    public StartSpeechParam(byte type, byte freq) {
        // When only type and freq are given, way defaults to 0x01.
        this(type, freq, (byte) 0x01);
    }

    public StartSpeechParam(byte type, byte freq, byte way) {
        this.type = type;
        this.freq = freq;
        this.way = way;
    }

    public StartSpeechParam setWay(byte way) {
        this.way = way;
        return this;
    }

    public byte getWay() {
        return way;
    }

    public StartSpeechParam setFreq(byte freq) {
        this.freq = freq;
        return this;
    }

    public byte getFreq() {
        return freq;
    }

    public StartSpeechParam setType(byte type) {
        this.type = type;
        return this;
    }

    public byte getType() {
        return type;
    }

    @Override
    public byte[] getParamData() {
        return new byte[]{type, freq, way};
    }
}
