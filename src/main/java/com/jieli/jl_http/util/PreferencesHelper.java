package com.jieli.jl_http.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The client's saved values (net radio account and token).
 */
public class PreferencesHelper {
    private static final String PREFERENCES_NAME = "jl_http";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putStringValue(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }
}
