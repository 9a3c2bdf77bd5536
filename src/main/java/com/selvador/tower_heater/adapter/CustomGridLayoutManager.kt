package com.selvador.tower_heater.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that does not scroll, so a vertical drag on a cell's slider moves the slider only.
 */
class CustomGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean = false
}
