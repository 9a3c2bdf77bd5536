package com.jieli.bluetooth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 蓝牙模块的本地配置存储
 */
public class PreferencesHelper {
    private static final String PREFERENCES_NAME = "jl_bluetooth_preferences";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putStringValue(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putIntValue(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }
}
