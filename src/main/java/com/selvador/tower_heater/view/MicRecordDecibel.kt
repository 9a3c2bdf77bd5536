/*
 * Draws a circular gauge: a dashed full ring and, over it, a dashed arc whose sweep follows the
 * last value given to setDecibel. setDecibel turns a 0 to 100 input into degrees and asks for a
 * redraw. onDraw rotates the canvas by -90° around the center so the arc starts at the top instead
 * of the right.
 */
package com.selvador.tower_heater.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageView

class MicRecordDecibel : AppCompatImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        bottomPaint.isAntiAlias = true
        bottomPaint.style = Paint.Style.STROKE
        bottomPaint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
        bottomPaint.color = Color.parseColor("#02fdff")
        // Both paints share the dash pattern and the 8dp stroke, so the arc lines up exactly over
        // the ring.
        bottomPaint.strokeWidth = dp2px(8f)

        topPaint.isAntiAlias = true
        topPaint.style = Paint.Style.STROKE
        topPaint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
        topPaint.color = Color.parseColor("#f36331")
        topPaint.strokeWidth = dp2px(8f)
    }

    //view宽
    private var mWidth = 0f

    //view高
    private var mHeight = 0f

    private val bottomPaint = Paint()
    private val topPaint = Paint()
    private var decibel = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is used for the height too, so the gauge is measured square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat() - (paddingStart + paddingEnd)
        mHeight = h.toFloat() - (paddingTop + paddingBottom)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            canvas.save()
            canvas.rotate(-90f, mWidth / 2f, mHeight / 2f)
            drawDecibel(canvas)
            canvas.restore()
        }
    }

    private fun drawDecibel(canvas: Canvas) {
        //底部画整圆，上层按分贝画弧
        val strokeWidth = bottomPaint.strokeWidth * 0.5f
        val oval = RectF(0f + strokeWidth, 0f + strokeWidth, mWidth - strokeWidth, mHeight - strokeWidth)
        canvas.drawArc(oval, 0f, 360f, false, bottomPaint)
        canvas.drawArc(oval, 0f, decibel.toFloat(), false, topPaint)
    }

    /**
     * The value returned is in degrees, not the original input: setDecibel(50) makes this return
     * 180.
     */
    fun getDecibel(): Int {
        return decibel
    }

    fun setDecibel(db: Int) {
        // 3.6 degrees per unit, so 50 gives 180 (half a ring) and 100 gives a full ring. The
        // result is truncated to an Int.
        decibel = (db * (360 / 100f)).toInt()
        postInvalidate()
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    private fun sp2px(sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
    }

}
