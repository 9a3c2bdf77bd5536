/*
 * Image button with three looks (disabled, normal and pressed), whose drawables come from the
 * OrderImageView styleable attributes. Writing state swaps the image, and writing enable maps true
 * to normal and false to disabled. Touches are handled directly: while enabled, a down shows the
 * pressed image, and an up restores normal and calls listener.
 */
package com.selvador.tower_heater.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import com.selvador.tower_heater.R

class OrderImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    companion object {
        const val STATE_DISABLE = 0      //无效
        const val STATE_NORMAL = 1       //正常
        const val STATE_PRESS = 2        //按下
    }


    /**
     * Must be set through setOnClick before an enabled up event arrives, or the lateinit read
     * throws.
     */
    lateinit var listener: () -> Unit

    @DrawableRes
    private val normalRes: Int

    @DrawableRes
    private val pressRes: Int

    @DrawableRes
    private val disableRes: Int

    /**
     * Starts false, matching the disabled image set in init. Every write resets state, which drops
     * any pressed look.
     */
    var enable: Boolean = false
        set(value) {
            state = if (value) STATE_NORMAL else STATE_DISABLE
            field = value
        }

    var state = 0
        set(value) {
            // Values other than the three constants are stored without changing the image.
            when (value) {
                STATE_DISABLE -> this.setImageResource(disableRes)
                STATE_NORMAL -> this.setImageResource(normalRes)
                STATE_PRESS -> this.setImageResource(pressRes)
            }
            field = value
        }


    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.OrderImageView)
        // A missing attribute yields resource id 0.
        normalRes = array.getResourceId(R.styleable.OrderImageView_normal, 0)
        pressRes = array.getResourceId(R.styleable.OrderImageView_pressed, 0)
        disableRes = array.getResourceId(R.styleable.OrderImageView_disable, 0)
        array.recycle()
        state = STATE_DISABLE
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setOnClick(listener: () -> Unit) {
        this.listener = listener
    }

    /**
     * Returns true for every event, so the view takes the whole gesture even while disabled.
     * performClick runs on every up, but listener runs only when enabled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                enable.takeIf { it }?.run {
                    state = STATE_PRESS
                }
            }
            MotionEvent.ACTION_UP -> {
                enable.takeIf { it }?.run {
                    state = STATE_NORMAL
                    listener()
                }
                performClick()
            }
        }
        return true
    }

}
