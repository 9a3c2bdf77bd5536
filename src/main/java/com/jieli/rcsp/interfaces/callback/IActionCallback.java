package com.jieli.rcsp.interfaces.callback;

import com.jieli.bluetooth.bean.base.BaseError;

/**
 * Generic result callback; each call should end in exactly one of success or error.
 */
public interface IActionCallback<T> {

    /**
     * 成功回调
     *
     * @param message 成功的讯息
     */
    void onSuccess(T message);


    /**
     * 失败回调
     *
     * @param error BaseError
     */
    void onError(BaseError error);

}
