package com.jieli.jl_http.interceptor;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Print network data
 */

public class OkHttpLogging implements HttpLoggingInterceptor.Logger {

    /**
     * Shared by all instances; logging settings are static, so changing them affects every client
     * using this logger.
     */
    private static String TAG = "OkHttp";

    private static boolean isLog = false; //是否打印网络数据

    /**
     * Values outside 0 to 3 fall back to Log.i in printLog.
     */
    private static int logLevel = 1; //0:Log.d ; 1:Log.i ; 2:Log.w ; 3:Log.e

    public static boolean isIsLog() {
        return isLog;
    }

    public static void setLog(boolean log) {
        isLog = log;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        OkHttpLogging.logLevel = level;
    }

    public OkHttpLogging() {
    }

    @Override
    public void log(String message) {
        // Messages are dropped unless setLog(true) was called; off by default. The login's user
        // name and password in a request line are masked.
        if (isLog) printLog(logLevel, message.replaceAll("(username|password)=[^&\\s]*", "$1=***"));
    }

    private void printLog(int logType, String message) {
        switch (logType) {
            case 0:
                Log.d(TAG, message);
                break;
            case 1:
                Log.i(TAG, message);
                break;
            case 2:
                Log.w(TAG, message);
                break;
            case 3:
                Log.e(TAG, message);
                break;
            default:
                Log.i(TAG, message);
                break;
        }
    }
}
