/*
 * Shows a rounded colored tile, inflated from view_field through data binding, with an optional
 * label and a check mark. The constructor reads the tile color, label text and label color from
 * XML attributes; assigning color builds a new rounded background, and check shows or hides the
 * mark. A click passes this view and the index given at registration to ColorFiledClickListener,
 * so one listener can serve a row of tiles.
 */
package com.selvador.tower_heater.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.selvador.tower_heater.R
import com.selvador.tower_heater.databinding.ViewFieldBinding

class ColorField : ConstraintLayout, View.OnClickListener {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val binding = DataBindingUtil.inflate<ViewFieldBinding>(LayoutInflater.from(context), R.layout.view_field, this, true)
        this.binding = binding
        val ty = context.obtainStyledAttributes(attrs, R.styleable.ColorField)
        // Going through the setter builds the background here; the property's own initializer sets
        // only the field and builds none.
        color = ty.getColor(R.styleable.ColorField_color_filed_color, Color.RED)
        val text = ty.getString(R.styleable.ColorField_color_filed_text)
        // The text color attribute is read only when a text is given.
        text?.also {
            binding.fieldTv.text = it
            binding.fieldTv.setTextColor(ty.getColor(R.styleable.ColorField_color_filed_text_color, Color.RED))
        }
        ty.recycle()
        setOnClickListener(this)
    }

    private var colorListener: ColorFiledClickListener? = null
    private var viewIndex: Int = 0

    var binding: ViewFieldBinding
    var color: Int = Color.RED
        set(value) {
            val drawable = GradientDrawable()
            drawable.cornerRadius = 15f
            drawable.setColor(value)
            background = drawable
            field = value
        }

    var check = false
        set(value) {
            // GONE rather than INVISIBLE, so a hidden mark takes no space.
            binding.fieldCheck.visibility = if (value) {
                View.VISIBLE
            } else {
                View.GONE
            }
            field = value
        }

    fun setColorFiledClickListener(colorListener: ColorFiledClickListener, index: Int) {
        // The index is kept for onClick; until this is called, clicks report nothing.
        this.viewIndex = index
        this.colorListener = colorListener
    }

    override fun onClick(v: View?) {
        colorListener?.onClick(this, viewIndex)
    }

    interface ColorFiledClickListener {
        fun onClick(filed: ColorField, viewIndex: Int)
    }

}
