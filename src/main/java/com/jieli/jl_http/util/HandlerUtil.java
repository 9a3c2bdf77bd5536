package com.jieli.jl_http.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs listener callbacks on the main thread.
 */
public class HandlerUtil {
    /**
     * This is bound to the main looper when the class loads, so posts from any thread run on the
     * main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }
}
