package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

/**
 * One product design resource: its model (a {@link ProductModel} value), download address and hash.
 */
public class ProductDesignMessage {
    private String model;
    private String url;
    private String hash;

    public String getModel() {
        return model;
    }

    public String getUrl() {
        return url;
    }

    public String getHash() {
        return hash;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
