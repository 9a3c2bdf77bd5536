/*
 * Carries one item of the data queue along with everything needed to handle it: the device, the
 * packet to send or the bytes received, and for outgoing items the reply timeout, the callback of
 * either kind, and the send state used for resending. Every setter returns this, so an item is
 * built in one chain.
 */
package com.jieli.bluetooth.bean;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.interfaces.bluetooth.CommandCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspCommandCallback;

/**
 * 数据队列的一项：待发送的数据包（type 0）或收到的原始数据（type 1）
 */
public class DataInfo {
    private BluetoothDevice device;
    private int type;
    private BasePacket basePacket;
    /**
     * Set for received items; outgoing items use basePacket instead.
     */
    private byte[] recvData;
    /**
     * How long a sent item may wait for its reply, in milliseconds.
     */
    private int timeoutMs;
    /**
     * Two callback fields exist for the two callback interfaces; an item normally carries one of
     * them.
     */
    private CommandCallback callback;
    private RcspCommandCallback rcspCmdCallback;
    /**
     * Send state for the queue: whether the packet has gone out, when, and how many times it was
     * sent again.
     */
    private boolean isSend;
    private long sendTime;
    private int reSendCount;

    public BluetoothDevice getDevice() {
        return device;
    }

    public DataInfo setDevice(BluetoothDevice device) {
        // Returns this; for example new DataInfo().setType(0).setBasePacket(p).setTimeoutMs(2000)
        // builds an outgoing item.
        this.device = device;
        return this;
    }

    public int getType() {
        return type;
    }

    public DataInfo setType(int type) {
        this.type = type;
        return this;
    }

    public BasePacket getBasePacket() {
        return basePacket;
    }

    public DataInfo setBasePacket(BasePacket basePacket) {
        this.basePacket = basePacket;
        return this;
    }

    public byte[] getRecvData() {
        return recvData;
    }

    public DataInfo setRecvData(byte[] recvData) {
        this.recvData = recvData;
        return this;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public DataInfo setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public CommandCallback getCallback() {
        return callback;
    }

    public DataInfo setCallback(CommandCallback callback) {
        this.callback = callback;
        return this;
    }

    public RcspCommandCallback getRcspCmdCallback() {
        return rcspCmdCallback;
    }

    public DataInfo setRcspCmdCallback(RcspCommandCallback rcspCmdCallback) {
        this.rcspCmdCallback = rcspCmdCallback;
        return this;
    }

    public boolean isSend() {
        return isSend;
    }

    public DataInfo setSend(boolean send) {
        isSend = send;
        return this;
    }

    public long getSendTime() {
        return sendTime;
    }

    public DataInfo setSendTime(long sendTime) {
        this.sendTime = sendTime;
        return this;
    }

    public int getReSendCount() {
        return reSendCount;
    }

    public DataInfo setReSendCount(int reSendCount) {
        this.reSendCount = reSendCount;
        return this;
    }

    @Override
    public String toString() {
        // Device, received bytes and callbacks are omitted from the text.
        return "DataInfo{type=" + type + ", basePacket=" + basePacket + ", timeoutMs=" + timeoutMs
                + ", isSend=" + isSend + ", sendTime=" + sendTime + ", reSendCount=" + reSendCount + '}';
    }
}
