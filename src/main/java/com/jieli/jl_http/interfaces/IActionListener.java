/*
 * Callback pair for a request: a typed result, or an error code and message.
 */
package com.jieli.jl_http.interfaces;

public interface IActionListener<T> {
    void onSuccess(T message);

    void onError(int code, String message);
}
