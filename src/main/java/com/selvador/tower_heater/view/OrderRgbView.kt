/*
 * Three-state image that forwards its own clicks, tagged with a group and an index, to a shared
 * callback. Its drawables and state values come from OrderImageView's attributes and constants.
 * Unlike OrderImageView, it forwards clicks in any state, so the receiver must check state.
 */
package com.selvador.tower_heater.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import com.selvador.tower_heater.R

class OrderRgbView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), View.OnClickListener {

    @DrawableRes
    private val normalRes: Int

    @DrawableRes
    private val pressRes: Int

    @DrawableRes
    private val disableRes: Int

    /**
     * Both stay -1 until setOnClick assigns this button's position.
     */
    private var group = -1
    private var index = -1

    /**
     * Must be set through setOnClick before the first click, or onClick throws.
     */
    lateinit var listener: (group: Int, index: Int) -> Unit

    var state = 0
        set(value) {
            when (value) {
                OrderImageView.STATE_DISABLE -> setImageResource(disableRes)
                OrderImageView.STATE_NORMAL -> setImageResource(normalRes)
                OrderImageView.STATE_PRESS -> setImageResource(pressRes)
            }
            field = value
        }

    init {

        val array = context.obtainStyledAttributes(attrs, R.styleable.OrderImageView)
        normalRes = array.getResourceId(R.styleable.OrderImageView_normal, 0)
        pressRes = array.getResourceId(R.styleable.OrderImageView_pressed, 0)
        disableRes = array.getResourceId(R.styleable.OrderImageView_disable, 0)
        array.recycle()
        state = OrderImageView.STATE_DISABLE
        setOnClickListener(this)
    }

    fun setOnClick(group: Int, index: Int, listener: (Int, Int) -> Unit) {
        this.group = group
        this.index = index
        this.listener = listener
    }


    override fun onClick(view: View) {
        listener(group, index)
    }

}
