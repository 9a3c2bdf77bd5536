package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

/**
 * Data of a server exception answer (type 64).
 */
public class ExceptionMessage {
    private String exception;
    private String message;

    public String getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
