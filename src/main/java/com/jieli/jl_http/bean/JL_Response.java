/*
 * Carries one HTTP response envelope that Gson fills: a status code, a message from JSON key msg,
 * a type, a payload of type T and a timestamp from key ts. Setters return this for chaining, and
 * toString turns the object back into JSON.
 */
package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * Object for http request response code and message.
 */
public class JL_Response<T> {
    private int code;
    @SerializedName("msg")
    private String message;
    private int type;
    /**
     * Gson builds this as T only when given the full parameterized type; with the raw class it
     * becomes generic maps and lists instead.
     */
    private T data;
    @SerializedName("ts")
    private long timeStamp;

    public int getCode() {
        return code;
    }

    public JL_Response setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public JL_Response setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getType() {
        return type;
    }

    public JL_Response setType(int type) {
        this.type = type;
        return this;
    }

    public T getData() {
        return data;
    }

    public JL_Response setData(T data) {
        this.data = data;
        return this;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public JL_Response setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
