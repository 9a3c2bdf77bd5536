package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

/**
 * Net radio login answer: {"code":int,"data":T}.
 */
public class NetRadioLoginResponse<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
