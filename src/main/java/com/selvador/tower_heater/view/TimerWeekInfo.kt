package com.selvador.tower_heater.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.selvador.tower_heater.R
import com.selvador.tower_heater.databinding.ViewTimerWeekBinding

class TimerWeekInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnClickListener {
    /**
     * Must be set, through setWeekChangeListener or directly, before any box is clicked, because
     * onClick invokes it without a check.
     */
    lateinit var listener: (List<Boolean>) -> Unit

    lateinit var binding: ViewTimerWeekBinding

    private lateinit var weeks: List<CheckBox>

    init {
        // Passing this with attachToRoot true makes the inflated layout's views children of this
        // ConstraintLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_timer_week,
            this,
            true
        )
        // The order here fixes each box's index in the Boolean lists: cb1 is index 0 and cb7 is
        // index 6.
        weeks = listOf(
            binding.timerRepeatOpenCb1,
            binding.timerRepeatOpenCb2,
            binding.timerRepeatOpenCb3,
            binding.timerRepeatOpenCb4,
            binding.timerRepeatOpenCb5,
            binding.timerRepeatOpenCb6,
            binding.timerRepeatOpenCb7
        )
        for (week in weeks) {
            week.setOnClickListener(this)
        }
    }

    fun setWeekChangeListener(callback: (List<Boolean>) -> Unit) {
        listener = callback
    }

    /**
     * data needs at least seven entries; extra entries are ignored, and fewer throw
     * IndexOutOfBoundsException. Setting isChecked in code does not fire onClick, so listener is
     * not called.
     */
    fun setWeek(data: List<Boolean>) {
        for (i in weeks.indices) {
            weeks[i].isChecked = data[i]
        }
    }

    fun getWeek(): List<Boolean> {
        val list = mutableListOf<Boolean>()
        for (i in weeks.indices) {
            list.add(weeks[i].isChecked)
        }
        return list
    }

    /**
     * A CheckBox toggles before its click listener runs, so the list holds the state after this
     * click.
     */
    override fun onClick(view: View) {
        val list = mutableListOf<Boolean>()
        for (i in weeks.indices) {
            list.add(weeks[i].isChecked)
        }
        listener.invoke(list)
    }
}
