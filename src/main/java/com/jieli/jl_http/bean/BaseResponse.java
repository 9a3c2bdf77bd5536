package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;
import com.jieli.jl_http.util.HttpCode;

/**
 * Envelope of the iotdev API: {"status":int,"message":T}; a failed status carries a text message.
 */
public class BaseResponse<T> {
    private int status;
    private T message;

    public boolean isSuccessful() {
        return status == HttpCode.HTTP_RESPONSE_CODE_OK;
    }

    public int getStatus() {
        return status;
    }

    public T getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
