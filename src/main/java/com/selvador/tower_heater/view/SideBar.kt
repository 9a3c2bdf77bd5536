/*
 * Draws the 27 index letters top to bottom, each in an equal row of the view's height.
 */
package com.selvador.tower_heater.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * The A–Z (and #) index beside the song list, one letter per row.
 */
class SideBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val row = height / LETTERS.length.toFloat()
        // Text takes 80% of the row height or of the width, whichever is smaller, so letters fit
        // both ways.
        paint.textSize = min(row * 0.8f, width * 0.8f)
        for (i in LETTERS.indices) {
            // The baseline sits 80% of the way down each row: with a height of 540 the row is 20,
            // so A's baseline is at y 16 and # ends at 536.
            canvas.drawText(LETTERS[i].toString(), width / 2f, row * (i + 1) - row * 0.2f, paint)
        }
    }

    companion object {
        private const val LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#"
    }
}
