package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

/**
 * A net radio region (country or province); its id asks for the region's stations.
 */
public class NetRadioRegionInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
