/*
 * Search button that keeps the scanning state in isScanning, readable from outside but set only
 * through setSearchStatus. That method also mirrors the state into isSelected and starts or stops
 * a spin.
 */
package com.selvador.tower_heater.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

/**
 * The title bar's search button. It holds whether a device search runs, and shows it: selected
 * and turning while searching.
 */
class SearchStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    var isScanning = false
        private set

    fun setSearchStatus(scanning: Boolean) {
        isScanning = scanning
        isSelected = scanning
        if (scanning) {
            // A pivot at 0.5 of the view's own size turns it about its centre, one turn per 1000
            // ms, repeating until clearAnimation. Calling with true again replaces the running
            // spin with a fresh one from 0°.
            startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            })
        } else {
            clearAnimation()
        }
    }
}
