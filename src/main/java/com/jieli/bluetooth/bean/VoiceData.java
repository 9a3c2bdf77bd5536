/*
 * Holds one block of voice audio sent by the device: a data type, its channel, format and sample
 * rate, and the encoded bytes. Chained setters let a block be built in one expression.
 */
package com.jieli.bluetooth.bean;

/**
 * 设备上传的语音数据
 */
public class VoiceData {
    private int dataType;
    private int channel;
    private int format;
    private int sampleRate;
    private byte[] data;

    public int getDataType() {
        return dataType;
    }

    public VoiceData setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public VoiceData setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public int getFormat() {
        return format;
    }

    public VoiceData setFormat(int format) {
        this.format = format;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public VoiceData setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public VoiceData setData(byte[] data) {
        this.data = data;
        return this;
    }

    @Override
    public String toString() {
        // Only the byte count is printed, not the bytes: 320 bytes of data show as dataLen=320,
        // and null shows 0.
        return "VoiceData{dataType=" + dataType + ", channel=" + channel + ", format=" + format
                + ", sampleRate=" + sampleRate + ", dataLen=" + (data == null ? 0 : data.length) + '}';
    }
}
