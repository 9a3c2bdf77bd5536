package com.selvador.tower_heater.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * SeekBar with one callback (bar, fromUser, send) for every change. send is true for the user's
 * changes at most once per INTERVAL ms, and always when the finger lifts, so a drag reaches the
 * device at that pace and ends on its last value.
 */
class IntervalCallBackSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyle), SeekBar.OnSeekBarChangeListener {

    private var callback: ((IntervalCallBackSeekBar, Boolean, Boolean) -> Unit)? = null
    private var lastSend = 0L

    val rangeProgress: Int
        get() = progress

    init {
        setOnSeekBarChangeListener(this)
    }

    fun setIntervalCallback(callback: (IntervalCallBackSeekBar, Boolean, Boolean) -> Unit) {
        this.callback = callback
    }

    /**
     * Shows a value on a scale of 0..max.
     */
    fun setRangeProgress(progress: Int, max: Int) {
        // max is set before progress, so the new progress isn't clamped to the old max.
        this.max = max
        this.progress = progress
    }

    fun setRangeProgress(progress: Int) {
        this.progress = progress
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val now = SystemClock.uptimeMillis()
        // Changes made in code (fromUser false) never send.
        val send = fromUser && now - lastSend >= INTERVAL
        if (send) lastSend = now
        callback?.invoke(this, fromUser, send)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Restarting the interval here keeps the next drag from sending within INTERVAL of this
        // final send.
        lastSend = SystemClock.uptimeMillis()
        // This sends even if the last change was already sent, so the device always gets the end
        // value.
        callback?.invoke(this, true, true)
    }

    companion object {
        const val INTERVAL = 100L
    }
}
