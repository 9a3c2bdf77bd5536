/*
 * Shows short or long toasts from a string or a string resource id. The latest toast is kept in a
 * static field, so each new one cancels the one before it instead of queuing behind it.
 */
package com.jieli.audio.base;

import android.content.Context;
import android.widget.Toast;

public class JL_MessageBox {
    /**
     * Shared by all four methods; holds the toast most recently shown, or null before the first
     * call.
     */
    static Toast mToast;

    public static void showToastShort(Context context, String message) {
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showToastShort(Context context, int message) {
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }


    public static void showToastLong(Context context, String message) {
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showToastLong(Context context, int message) {
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        mToast.show();
    }
}
