/*
 * CommonResponse subtype holding two int values, latency and a2dpLatency. Both are fixed in the
 * constructor with no check on sign or range, and toString prints them together.
 */
package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 低延时参数的回复
 */
public class GetLowLatencySettingsResponse extends CommonResponse {
    private final int latency;
    private final int a2dpLatency;

    public GetLowLatencySettingsResponse(int latency, int a2dpLatency) {
        this.latency = latency;
        this.a2dpLatency = a2dpLatency;
    }

    public int getLatency() {
        return latency;
    }

    public int getA2dpLatency() {
        return a2dpLatency;
    }

    @Override
    public String toString() {
        return "GetLowLatencySettingsResponse{latency=" + latency + ", a2dpLatency=" + a2dpLatency + '}';
    }
}
