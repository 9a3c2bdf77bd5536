/*
 * Draws an animated five-layer wave across the vertical centre of the view, with its height
 * following a level read from listener on every frame. onDraw moves the origin to the view centre
 * and calls drawDecibel. drawDecibel reads the level, updates the stored per-layer amplitudes,
 * strokes one path per layer and then shifts phase. setPhase posts another invalidate while
 * isRunning is true, so each draw schedules the next one. listener must be set before the first
 * draw, or the lateinit read throws.
 */
package com.selvador.tower_heater.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

class MicRecordWave @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {


    private var waveWidth = 0F
    private var waveHeight = 0F

    var midWidth = 0F
    var midHeight = 0F


    private var isRunning = true

    /**
     * Number of full sine cycles across the view, because the sine argument divides x by width.
     */
    var period = 2F

    /**
     * Lowered by 12 after every frame, so the sine pattern moves 12 px to the right per frame.
     */
    private var phase = 0F

    private var decibel = 0F

    lateinit var listener: () -> Float

    /**
     * 每层波的初始振幅分数
     */
    private val waveAmplitude = FloatArray(5)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        waveWidth = w - (paddingStart + paddingEnd).toFloat()
        waveHeight = h - (paddingTop + paddingBottom).toFloat()
        // The centre uses the full view size, including padding, and all drawing is relative to it
        // after the translate in onDraw.
        midWidth = width / 2.0F
        midHeight = height / 2.0F
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            save()
            translate(midWidth, midHeight)
            drawDecibel(this)
            restore()
        }
    }

    private fun drawDecibel(canvas: Canvas) {

        val paint = Paint().apply {
            strokeWidth = 3.0F
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.WHITE
        }

        /**
         * 波浪的偏移量,线性对应
         */
        val waveOffset = intArrayOf(0, 6, -9, 15, -21)

        /**
         * 线的粗细
         */
        val waveStroke = floatArrayOf(5.0F, 2F, 2F, 1F, 1F)

        /**
         * 线的透明度
         */
        val waveAlpha = floatArrayOf(1F, 0.9F, 0.7F, 0.4F, 0.2F)

        /**
         * 最大波浪振幅分数
         */
        val waveMax = floatArrayOf(1F, 0.7F, 0.4F, 0F, 0.2F)

        /**
         * 波浪
         */
        val wavePath = Path()

        wavePath.moveTo(-midWidth, 0F)



        // The level is read first because the amplitude loop and levelFactor both depend on
        // decibel.
        setDecibel(listener())

        // 波浪振幅 = 波浪分层振幅分数 * 声音分贝值
        for (i in waveAmplitude.indices) {
            // For a positive max this is max * decibel, e.g. 0.7 * 0.5 = 0.35. Layer 3 has max 0,
            // so it keeps its previous value (initially 0) and stays flat.
            waveAmplitude[i] = transWave(waveMax[i], decibel, waveAmplitude[i])
        }


        // 根据分辨率换算线条粗细
        val density = resources.displayMetrics.density
        for (i in waveStroke.indices) {
            // The arrays are rebuilt on each draw, so this scaling does not compound. At density 2
            // the widths equal the listed values in pixels.
            waveStroke[i] = waveStroke[i] * density / 2
        }
        for (i in waveStroke.indices) {
            paint.strokeWidth = waveStroke[i]
            paint.alpha = (waveAlpha[i] * 255).toInt()
            wavePath.reset()
            wavePath.moveTo(-midWidth, 0F)

            // i / 5 is integer division and is 0 for i in 0..4, so the factor is (1 * 1.5 - 0.5) *
            // decibel = decibel for every layer. Combined with the amplitude, the height grows
            // with the square of the level.
            val levelFactor = ((1.0F - i / 5) * 1.5F - 0.5F) * decibel

            val endX = midWidth.toInt()
            for (x in -midWidth.toInt() until endX) {

                val scaleX = 1F / midWidth

                // Parabolic envelope that is 0 at both ends and 1 at the centre, e.g. midWidth 100
                // and x 50 give 1 - 0.25 = 0.75.
                val xx = 1 - ((scaleX * x).toDouble().pow(2))

                val y =
                    waveAmplitude[i] * midHeight * xx * sin(2 * PI * period * ((x + phase + waveOffset[i]) / width)) * levelFactor

                wavePath.lineTo(x.toFloat(), y.toFloat())
            }

            canvas.drawPath(wavePath, paint)

        }

        // Kept last because it advances the animation and posts the next frame.
        setPhase(12F)

    }

    private fun setPhase(value: Float) {
        phase -= value
        if (isRunning) postInvalidate()
    }

    private fun setDecibel(value: Float) {
        // Floor of 0.1, so the waves never go fully flat at silence.
        decibel = if (value > 0.1F) value else 0.1F
    }

    fun start() {
        isRunning = true
        postInvalidate()
    }

    fun stop() {
        // Only clears the flag: a frame already posted still draws, but it schedules no further
        // frame.
        isRunning = false
    }


    fun setDecibelListener(listener: () -> Float) {
        this.listener = listener
    }

    private fun dp2px(value: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics
        )
    }

    private fun sp2px(value: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics
        )
    }

    /**
     * Falls back to current when the product is zero or negative.
     */
    private fun transWave(max: Float, decibel: Float, current: Float): Float {
        return (max * decibel).takeIf { it > 0 } ?: current
    }
}
