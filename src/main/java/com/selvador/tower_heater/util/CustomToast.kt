/*
 * Shows toasts for the app. One `Toast` is created up front and reused for every `show` call, so a
 * new message replaces the current text and position instead of stacking a second toast.
 */
package com.selvador.tower_heater.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast

import com.selvador.tower_heater.R

class CustomToast(private val mContext: Context) {
    private val mToast: Toast = Toast.makeText(mContext, "", Toast.LENGTH_LONG)

    /**
     * Sets duration, text and gravity on the shared toast before each show, so the last call's
     * settings win.
     */
    fun show(strCharSequence: CharSequence = "", duration: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.CENTER, x: Int = 0, y: Int = 0) {
        mToast.setDuration(duration)
        mToast.setText(strCharSequence)
        mToast.setGravity(gravity, x, y)
        mToast.show()
    }

    /**
     * Resolves the string resource through the constructor's context, then delegates to the text
     * overload.
     */
    fun show(resId: Int = R.string.app_name, duration: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.CENTER, x: Int = 0, y: Int = 0) {
        val strCharSequence = mContext.getText(resId)
        show(strCharSequence, duration, gravity, x, y)
    }

    fun show(resId: Int) {
        show(resId, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0)
    }

    /**
     * Cancels only the shared toast; toasts from `showAlertToast` are not tracked and stay
     * visible.
     */
    fun cancel() {
        mToast.cancel()
    }

    /**
     * Builds a separate, untracked toast from a custom layout, centred and short, using the
     * context passed in rather than `mContext`.
     */
    fun showAlertToast(context: Context) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.toast_aux_no_deivce, null)
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.setView(inflate)
        toast.show()
    }
}
