package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * App log record sent as the JSON body of the user log upload.
 */
public class AppInfo {
    private String platform;
    @SerializedName("app_version")
    private String appVersion;
    private String content;

    public AppInfo setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public AppInfo setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public AppInfo setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
