package com.jieli.bluetooth.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 通用工具
 */
public class CommonUtil {
    private static Context sMainContext;

    public static <T> T checkNotNull(T obj) {
        if (obj == null) throw new NullPointerException("the object can not be null.");
        return obj;
    }

    /**
     * Keeps the application context for the parts that are handed none.
     */
    public static void setMainContext(Context context) {
        sMainContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getMainContext() {
        return sMainContext;
    }

    public static boolean isHasLocationPermission(Context context) {
        return context != null
                && (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
