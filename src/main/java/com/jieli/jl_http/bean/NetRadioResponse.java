package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * Net radio list answer: {"code":int,"data":[T...]}.
 */
public class NetRadioResponse<T> {
    private int code;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
