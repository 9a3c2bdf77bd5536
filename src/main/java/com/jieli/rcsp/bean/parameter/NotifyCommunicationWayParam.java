/*
 * Carries a communication-way value that cannot change after construction and sends it as one
 * byte.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

public class NotifyCommunicationWayParam extends BaseParameter {

    private final int way;

    public NotifyCommunicationWayParam(int way) {
        this.way = way;
    }

    public int getWay() {
        return way;
    }

    @Override
    public byte[] getParamData() {
        // The cast keeps only the low eight bits, so way 256 becomes 0x00 and 255 becomes 0xFF.
        return new byte[]{(byte) way};
    }

    @Override
    public String toString() {
        return "NotifyCommunicationWayParam{" +
                "way=" + way +
                '}';
    }
}
