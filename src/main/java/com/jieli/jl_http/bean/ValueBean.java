package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

/**
 * One option of a product setting list: its value and title.
 */
public class ValueBean {
    private int value;
    private String title;

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call. Field names become the JSON keys, and by Gson's
        // default a null title is left out.
        return new GsonBuilder().create().toJson(this);
    }
}
