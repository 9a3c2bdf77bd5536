/*
 * Static helpers over Android APIs: one reads a string from the app's manifest meta-data through
 * the PackageManager, the other tests a string for null or zero length.
 */
package com.jieli.jl_http.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class ApiUtil {

    /**
     * Reads a &lt;meta-data&gt; value of the app's manifest; null when it or the context is missing.
     */
    public static String getMetaMsg(Context context, String key) {
        if (context == null) return null;
        try {
            // GET_META_DATA is required here; without that flag the returned ApplicationInfo
            // carries no metaData bundle.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean checkIsEmpty(String text) {
        // True for null as well as for a zero-length string.
        return TextUtils.isEmpty(text);
    }
}
