package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

/**
 * One upgrade file of a product, as listed by query_update_files.
 */
public class UpgradeResponse {
    private String name;
    private String version;
    private String url;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
