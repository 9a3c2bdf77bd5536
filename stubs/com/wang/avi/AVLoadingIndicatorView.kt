// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served here), with the members the app
// calls (show/hide); the platform's indeterminate ProgressBar draws the running animation.
package com.wang.avi

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class AVLoadingIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyle) {

    init {
        isIndeterminate = true
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
