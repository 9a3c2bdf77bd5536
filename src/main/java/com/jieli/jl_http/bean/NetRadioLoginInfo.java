package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;

/**
 * Token issued by the net radio login, sent back in the "jwt-token" header.
 */
public class NetRadioLoginInfo {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
