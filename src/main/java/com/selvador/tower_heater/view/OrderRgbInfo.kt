/*
 * Lets the user pick an order of the three colours through three groups of red, green and blue
 * OrderRgbView buttons. list holds the chosen index per group, with -1 meaning none. Each button
 * click goes to clicked, which edits list and calls refresh. refresh rebuilds every button's state
 * from list, so a later group only opens once the earlier ones are chosen, and it excludes their
 * colours.
 */
package com.selvador.tower_heater.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.selvador.tower_heater.R
import com.selvador.tower_heater.databinding.ViewOrderRgbBinding

class OrderRgbInfo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var orderRgb = mutableListOf<MutableList<OrderRgbView>>()

    lateinit var listener: (IntArray) -> Unit

    /**
     * Assigning a new array redraws through refresh. In-place edits, as in clicked, must call
     * refresh themselves.
     */
    var list = intArrayOf(-1, -1, -1)
        set(value) {
            field = value
            refresh()
        }

    /**
     * Clicks on disabled buttons (state 0) change nothing, but listener still gets list itself
     * after every click. Choosing in one group clears all later groups.
     */
    private val clicked: (Int, Int) -> Unit = { group, index ->
        orderRgb[group][index].takeIf { it.state != 0 }?.run {
            when (group) {

                0 -> {
                    // Clicking the already chosen index toggles it off, e.g. list[0] 1 and index 1
                    // give -1.
                    list[0] = index.takeIf { it != list[0] } ?: -1
                    list[1] = -1
                    list[2] = -1
                    refresh()
                }
                1 -> {
                    list[1] = index.takeIf { it != list[1] } ?: -1
                    list[2] = -1
                    refresh()
                }
                2 -> {
                    list[2] = index.takeIf { it != list[2] } ?: -1
                    refresh()
                }
            }
        }
        listener(list)
    }

    lateinit var binding: ViewOrderRgbBinding

    init {

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_order_rgb, this, true)

        orderRgb.add(mutableListOf(binding.viewOrderRed1, binding.viewOrderGreen1, binding.viewOrderBlue1))
        orderRgb.add(mutableListOf(binding.viewOrderRed2, binding.viewOrderGreen2, binding.viewOrderBlue2))
        orderRgb.add(mutableListOf(binding.viewOrderRed3, binding.viewOrderGreen3, binding.viewOrderBlue3))

        for (i in orderRgb.indices) {
            for (j in orderRgb[i].indices) {
                // Only the first group is made selectable here. The other groups keep the disabled
                // state that OrderRgbView sets in its own init.
                orderRgb[0][j].state = OrderImageView.STATE_NORMAL
                orderRgb[i][j].setOnClick(i, j, clicked)
            }
        }

    }


    fun setRgbChangeClick(listener: (IntArray) -> Unit) {
        this.listener = listener
    }


    private fun refresh() {
        for (i in orderRgb[0].indices) {
            if (i == list[0]) {
                orderRgb[0][i].state = OrderImageView.STATE_PRESS
            } else {
                orderRgb[0][i].state = OrderImageView.STATE_NORMAL
            }
        }

        for (i in orderRgb[1].indices) {
            if (i == list[1]) {
                orderRgb[1][i].state = OrderImageView.STATE_PRESS
            } else if (list[0] == -1 || list[0] == i) {
                orderRgb[1][i].state = OrderImageView.STATE_DISABLE
            } else {
                orderRgb[1][i].state = OrderImageView.STATE_NORMAL
            }
        }


        for (i in orderRgb[2].indices) {
            if (i == list[2]) {
                orderRgb[2][i].state = OrderImageView.STATE_PRESS
            } else if (list[0] == -1 || list[1] == -1 || list[0] == i || list[1] == i) {
                orderRgb[2][i].state = OrderImageView.STATE_DISABLE
            } else {
                orderRgb[2][i].state = OrderImageView.STATE_NORMAL
            }
        }
    }
}
