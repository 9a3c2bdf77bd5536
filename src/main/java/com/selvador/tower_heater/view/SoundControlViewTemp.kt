/*
 * Draws the knob as a grey 270° track, an orange arc up to the current progress and a white dot at
 * its end, and turns touch into progress. onTouchEvent maps the finger's angle about the centre to
 * a point along the track, rounds it to a step of 0..max and tells the listener only when the step
 * changes. onDraw reads the same progress through rotateAngle. max is 24 until setProgress sets
 * it.
 */
package com.selvador.tower_heater.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Rotary knob (bass, treble): turning it round its centre moves the pointer over a 270° arc, from
 * progress 0 at the lower left to max at the lower right. The value is centred: progress - max/2.
 * The listener hears each step, and the last one again when the finger lifts.
 */
class SoundControlViewTemp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    interface SoundProgressListener {
        fun soundProgress(viewTemp: SoundControlViewTemp, progress: Int, rotateAngle: Float)

        fun soundFinishScroll(viewTemp: SoundControlViewTemp, progress: Int, rotateAngle: Float)
    }

    private var listener: SoundProgressListener? = null
    private var max = 24
    var progress = 0
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arc = RectF()

    /**
     * Degrees along the track, in Float math since SWEEP is a Float: progress 12 of 24 gives 135°.
     */
    private val rotateAngle: Float
        get() = SWEEP * progress / max

    fun setListener(listener: SoundProgressListener) {
        this.listener = listener
    }

    fun setProgress(progress: Int, max: Int) {
        this.max = max
        // Out-of-range input is clamped, so a value past max still draws inside the track; no
        // listener call follows.
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    /**
     * max / 2 is integer division. With max 24, progress 0..24 maps to -12..12; with max 25 the
     * range is -12..13.
     */
    fun progress2value(progress: Int): Int = progress - max / 2

    fun value2progress(value: Int): Int = value + max / 2

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val stroke = min(width, height) * 0.08f
        val r = min(width, height) / 2f - stroke
        // The circle is inset by one stroke from the edge, so the dot, whose radius is one stroke,
        // just reaches the view's border.
        arc.set(cx - r, cy - r, cx + r, cy + r)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = Color.DKGRAY
        canvas.drawArc(arc, START, SWEEP, false, paint)
        paint.color = Color.rgb(255, 140, 0)
        canvas.drawArc(arc, START, rotateAngle, false, paint)
        // Screen y grows downward, so 135° points to the lower left, and adding degrees turns
        // clockwise toward the lower right at 405°.
        val angle = Math.toRadians((START + rotateAngle).toDouble())
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        canvas.drawCircle(cx + (r * cos(angle)).toFloat(), cy + (r * sin(angle)).toFloat(), stroke, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                val degrees = Math.toDegrees(atan2(event.y - height / 2f, event.x - width / 2f).toDouble())
                // Adding 720 keeps the remainder positive for atan2's -180..180 range: a touch
                // straight up, at -90°, gives (-90 - 135 + 720) % 360 = 135 along, the middle of
                // the track.
                var along = ((degrees - START + 720) % 360).toFloat()
                // Below the knob, between its two ends: take the nearer end.
                if (along > SWEEP) along = if (along > SWEEP + (360 - SWEEP) / 2) 0f else SWEEP
                // With max 24 each step is 11.25°, so 135° along rounds to 12.
                val next = (along / SWEEP * max).roundToInt()
                if (next != progress) {
                    progress = next
                    invalidate()
                    listener?.soundProgress(this, progress, rotateAngle)
                }
            }
            // Sends the last progress even when the finger lifts without a step change;
            // ACTION_CANCEL sends nothing.
            MotionEvent.ACTION_UP -> listener?.soundFinishScroll(this, progress, rotateAngle)
        }
        // Returning true for every event keeps the whole gesture in this view, from down to up.
        return true
    }

    companion object {
        private const val START = 135f
        private const val SWEEP = 270f
    }
}
