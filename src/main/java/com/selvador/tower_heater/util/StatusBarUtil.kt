package com.selvador.tower_heater.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * The screens draw under a transparent status bar; their title bars make room for it.
 */
object StatusBarUtil {

    @Suppress("DEPRECATION")
    fun immersive(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // statusBarColor takes effect only with this flag and without FLAG_TRANSLUCENT_STATUS,
        // hence the clear above.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * Moves the view's content below the status bar: its top padding grows by the bar's height, and
     * so does its height when that is fixed.
     */
    fun setPaddingSmart(context: Context?, view: View) {
        val resources = (context ?: return).resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        // Only a fixed height grows; wrap_content and match_parent are negative and stay. Each
        // call adds again, so call it once per view.
        view.layoutParams?.takeIf { it.height > 0 }?.let { it.height += height }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
