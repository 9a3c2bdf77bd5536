package com.jieli.jl_http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Common headers of every request; the endpoints' own headers are set per call by the APIs, so
 * none is added here.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is forwarded as it is, so this interceptor changes neither the request nor
        // the response.
        return chain.proceed(chain.request());
    }
}
