package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

/**
 * Result of a user log upload: the number the server stored the log under.
 */
public class LogResponse {
    private int id;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
