package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

/**
 * A net radio station of a region, with its stream address.
 */
public class NetRadioListInfo {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
