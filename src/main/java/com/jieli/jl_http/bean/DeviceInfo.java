package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

/**
 * Device log record sent as the JSON body of the device log upload.
 */
public class DeviceInfo {
    private String mac;
    private String version;
    private String content;

    public DeviceInfo setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public DeviceInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    public DeviceInfo setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
