package com.selvador.tower_heater.adapter

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * Draws the given drawable as the line between a list's rows (orientation as in RecyclerView).
 */
open class RecycleViewLineDivider(context: Context?, orientation: Int, @DrawableRes drawableId: Int) :
    DividerItemDecoration(context, orientation) {
    init {
        ContextCompat.getDrawable(context!!, drawableId)?.let { setDrawable(it) }
    }
}
