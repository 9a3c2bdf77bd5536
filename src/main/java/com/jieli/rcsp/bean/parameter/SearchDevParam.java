/*
 * Builds a six-byte search request from type, op, timeout, way and player values. Each is set
 * through chainable setters and only packed when getParamData runs.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class SearchDevParam extends BaseParameter {

    private int type;
    private int op;
    private int timeoutSec;
    private int way;
    /**
     * Player defaults to 0, and way is also 0 when its setter is not called.
     */
    private int player = 0;

    public SearchDevParam() {
    }

    /**
     * Sets type, op and timeout through the setters, leaving way and player at 0.
     */
    public SearchDevParam(int type, int op, int timeoutSec) {
        setType(type)
                .setOp(op)
                .setTimeoutSec(timeoutSec);
    }

    public int getType() {
        return type;
    }

    public SearchDevParam setType(int type) {
        this.type = type;
        return this;
    }

    public int getOp() {
        return op;
    }

    public SearchDevParam setOp(int op) {
        this.op = op;
        return this;
    }

    public int getTimeoutSec() {
        return timeoutSec;
    }

    public SearchDevParam setTimeoutSec(int timeoutSec) {
        this.timeoutSec = timeoutSec;
        return this;
    }

    public int getWay() {
        return way;
    }

    public SearchDevParam setWay(int way) {
        this.way = way;
        return this;
    }

    public int getPlayer() {
        return player;
    }

    public SearchDevParam setPlayer(int player) {
        this.player = player;
        return this;
    }

    @Override
    public byte[] getParamData() {
        // Type goes at index 0, op at 1, the timeout bytes from index 2, way at 4 and player at 5.
        byte[] data = new byte[6];
        data[0] = CHexConver.intToByte(type);
        data[1] = CHexConver.intToByte(op);
        // The timeout bytes are copied from index 2 before indices 4 and 5 are set. The layout
        // relies on indices 2 and 3 holding the timeout.
        byte[] timeoutBytes = CHexConver.int2byte2(timeoutSec);
        System.arraycopy(timeoutBytes, 0, data, 2, timeoutBytes.length);
        data[4] = CHexConver.intToByte(way);
        data[5] = CHexConver.intToByte(player);
        return data;
    }

    @Override
    public String toString() {
        // Way and player are not included in the text.
        return "SearchDevParam{" +
                "type=" + type +
                ", op=" + op +
                ", timeoutSec=" + timeoutSec +
                "} " + super.toString();
    }
}
