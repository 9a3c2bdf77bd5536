/*
 * Draws a circular color picker whose look depends on currentMode: a sweep-gradient ring, or a
 * filled sweep-gradient disk for the plate, yellow and black modes, each with its own marker
 * position and selected color. onSizeChanged must run before drawing or touch handling, since it
 * sets the padded size, the center used for angles, the starting marker positions and the gradient
 * shaders that onDraw uses after moving the origin to the middle. onTouchEvent stores the touch as
 * the active mode's marker and turns its angle around the center into a color. It does so by
 * interpolating the same color array the shader sweeps, and reports the result through listener,
 * throttled during moves. A tap in the center cycles the plate color through a fixed list.
 */
package com.selvador.tower_heater.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IntDef
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class AdjustColorPicker : View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        currentColor = mColors[0]
        mPlateColor = mPlateColors[0]
        mYellowColor = mYellow[0]
        mBlackColor = mBlack[0]
        val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.setColor(currentColor)
        mPaint.strokeWidth = 5f
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    @IntDef(value = [PICKER_MODE_RING, PICKER_MODE_PLATE, PICKER_MODE_YELLOW])
    @Retention(AnnotationRetention.SOURCE)
    annotation class PickerMode

    /**
     * Center used by calculateAngle, set in onSizeChanged from the unpadded view size; with the
     * square size from onMeasure, centerX and centerY come out equal.
     */
    private var centerX = 0
    private var centerY = 0

    /**
     * 用于开发者接收颜色值
     */
    var listener: ((Int, Int) -> Unit)? = null

    /**
     * Size of the content area without padding; every drawing radius and both hit tests scale from
     * mWidth.
     */
    private var mWidth = 0f
    private var mHeight = 0f
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val platePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val yellowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val blackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Marker positions per disk mode, kept in view coordinates rather than the translated canvas;
     * each draw method subtracts half the content size to center them.
     */
    private var plateTouchX = 0f
    private var plateTouchY = 0f
    private var yellowTouchX = 0f
    private var yellowTouchY = 0f
    private var blackTouchX = 0f
    private var blackTouchY = 0f

    /**
     * 回调频率
     */
    private var callbackStamp = 0L

    /**
     * Every size, marker and shader used later is set here. The SweepGradients are centered at
     * (0,0) because onDraw translates to the content center first; with null positions the colors
     * are spread evenly, starting on the positive x axis and going clockwise.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //计算有效长度时需要减去padding值
        mWidth = w - paddingStart - paddingEnd.toFloat()
        mHeight = h - paddingTop - paddingBottom.toFloat()
        //取宽和高中较小值
        centerX = min(width, height) / 2
        centerY = height / 2
        //初始化点的横坐标到最右边
        plateTouchX = mWidth
        yellowTouchX = mWidth
        blackTouchX = mWidth
        //初始化点的纵坐标到中心位置
        plateTouchY = mHeight / 2
        yellowTouchY = mHeight / 2
        blackTouchY = mHeight / 2

        //设置画笔扫描渐变颜色
        val ringShader: Shader = SweepGradient(0f, 0f, mColors, null)
        ringPaint.setShader(ringShader)
        ringPaint.setStyle(Paint.Style.STROKE)
        //环的宽度是控件宽度的0.15倍
        ringPaint.setStrokeWidth(0.15f * mWidth)

        val plateShader: Shader = SweepGradient(0f, 0f, mPlateColors, null)
        platePaint.setShader(plateShader)
        platePaint.setStyle(Paint.Style.FILL)

        val yellowShader: Shader = SweepGradient(0f, 0f, mYellow, null)
        yellowPaint.setShader(yellowShader)
        yellowPaint.setStyle(Paint.Style.FILL)

        val blackShader: Shader = SweepGradient(0f, 0f, mBlack, null)
        blackPaint.setShader(blackShader)
        blackPaint.setStyle(Paint.Style.FILL)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passes the width spec for both dimensions, so the view measures square, with its side
        // set by the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if(canvas== null){
            return
        }
        // The save and restore around the translation keep it from carrying over to later drawing
        // on this canvas.
        canvas.save()
        //将原点移动到中心位置
        canvas.translate(mWidth / 2, mHeight / 2)
        when (currentMode) {
            PICKER_MODE_RING -> {
                //绘制环形
                drawCircle(canvas)
            }
            PICKER_MODE_PLATE -> {

                //绘制盒色板
                drawPlate(canvas)

            }

            PICKER_MODE_YELLOW -> {

                //绘制黄色盒色板
                drawYellow(canvas)

            }

            PICKER_MODE_BLACK -> {

                //绘制黑色盒色板
                drawBlack(canvas)

            }
        }
        canvas.restore()
    }

    private fun drawCircle(canvas: Canvas) {
        // Subtracting half the stroke keeps the ring's outer edge at 0.45 of the width: for mWidth
        // 400 the stroke is 60, r = 180 - 30 = 150, and the band spans 120 to 180.
        val r: Float = mWidth / 2f * 0.9f - ringPaint.getStrokeWidth() * 0.5f
        //绘制内圆
        val mRect = RectF(-r, -r, r, r)
        canvas.drawOval(mRect, ringPaint)
    }


    private fun drawCenter(canvas: Canvas) {
        val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        centerPaint.setColor(currentColor)
        canvas.drawCircle(0F, 0F, mWidth * 0.12f, centerPaint)
        //添加模糊效果
        centerPaint.maskFilter = BlurMaskFilter(mWidth * 0.12f, BlurMaskFilter.Blur.OUTER)
        canvas.drawCircle(0F, 0F, mWidth * 0.12f, centerPaint)
    }

    private fun drawSeekBar(canvas: Canvas) {

        canvas.save()

        //绘制小圆圈
        val mCmPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        //设置线条宽度
        mCmPaint.setStrokeWidth(mWidth * 0.01f)
        mCmPaint.setStyle(Paint.Style.STROKE)

        //绘制点
        val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint.setColor(currentColor)
        circlePaint.setStrokeWidth(mWidth * 0.02f)

        //需要剪去线条的宽度及圆圈的半径
        val radius = mWidth / 2f - circlePaint.getStrokeWidth()

        //创建一个渐变色
        //第一个颜色值透明度设置为0
        val mShader: Shader = LinearGradient(
            -radius,
            -radius,
            radius,
            radius,
            intArrayOf(0, currentColor),
            floatArrayOf(0.2f, 1f),
            Shader.TileMode.CLAMP
        )
        mCmPaint.setShader(mShader)

        // 设置笔刷样式为圆角
        mCmPaint.strokeCap = Paint.Cap.ROUND

        //旋转画布
        canvas.rotate(currentAngle)
        canvas.drawArc(
            RectF(-radius, -radius, radius, radius),
            -180f,
            180f,
            false,
            mCmPaint
        )

        //画完旋转后的弧形,在水平向右方向绘制点
        canvas.drawCircle(radius, 0F, mWidth * 0.02f, circlePaint)

        canvas.restore()
    }

    /**
     * Draws the plate disk, its border, a center circle filled with mPlateColor that
     * calculateIsCenter treats as the tap target, and the marker.
     */
    private fun drawPlate(canvas: Canvas) {

        //半径是宽度的0.45倍
        val r: Float = mWidth / 2f * 0.9f

        //绘制盒色
        val mRect = RectF(-r, -r, r, r)
        canvas.drawOval(mRect, platePaint)

        val plateBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        //线条宽度
        plateBorderPaint.strokeWidth = mWidth * 0.02f
        //画笔风格--空心
        plateBorderPaint.style = Paint.Style.STROKE
        plateBorderPaint.color = Color.parseColor("#537EB3")
        canvas.drawCircle(0f, 0f, r, plateBorderPaint)

        //绘制中心盒子样式
        //中心盒子外圆比点击球稍大一点点
        val centerR = mWidth / 2f * 0.3F
        // For mWidth 400 the center circle has radius 60 and a 20-wide white ring, so its outer
        // edge sits at 70, the same 0.175 of the width that calculateIsCenter accepts.
        val centerBox = Paint(Paint.ANTI_ALIAS_FLAG)
        //先画一个空心白圆
        centerBox.style = Paint.Style.STROKE
        centerBox.color = Color.parseColor("#ffffff")
        centerBox.strokeWidth = mWidth * 0.05f
        canvas.drawCircle(0f, 0f, centerR, centerBox)
        //在用盒子中的颜色填充此圆
        centerBox.reset()
        centerBox.flags = Paint.ANTI_ALIAS_FLAG
        centerBox.color = mPlateColor
        centerBox.style = Paint.Style.FILL
        canvas.drawCircle(0f, 0f, centerR, centerBox)

        //绘制颜色选中后的点

        val plateMarkerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        //画笔风格--填充
        plateMarkerPaint.flags = Paint.ANTI_ALIAS_FLAG
        plateMarkerPaint.color = Color.parseColor("#80ffffff")
        plateMarkerPaint.style = Paint.Style.FILL
        //线条宽度
        plateMarkerPaint.strokeWidth = mWidth * 0.01f

        // Converts the stored view-space touch into the centered canvas space.
        var x = plateTouchX - mWidth / 2F
        var y = plateTouchY - mHeight / 2f
        //计算点到点击球的宽度
        val pr = mWidth * 0.025f
        //计算两点距离
        val distance = sqrt(x * x + y * y)
        //但是处理边界，只能在画布的内部画
        val newR = (r - pr + plateMarkerPaint.strokeWidth * 0.7f) * 0.7f
        // Unlike the yellow and black modes, the marker is always scaled onto one fixed circle
        // whatever the touch distance: for mWidth 400, r 180, pr 10 and stroke 4 give newR = (170
        // + 2.8) * 0.7 = 120.96, so only the direction of the touch matters.
        val rf = newR / distance
        //然后映射到边界上
        x *= rf
        y *= rf

        canvas.drawCircle(x, y, pr, plateMarkerPaint)
    }

    /**
     * Draws the yellow disk outlined in the selected yellow color, and a gray ring marker kept
     * inside the disk.
     */
    private fun drawYellow(canvas: Canvas) {

        //半径是宽度的0.45倍
        val r: Float = mWidth / 2f * 0.9f

        //绘制盒色
        val mRect = RectF(-r, -r, r, r)
        canvas.drawOval(mRect, yellowPaint)

        val yellowBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        //线条宽度
        yellowBorderPaint.strokeWidth = mWidth * 0.025f
        //画笔风格--空心
        yellowBorderPaint.style = Paint.Style.STROKE
        yellowBorderPaint.color = mYellowColor
        canvas.drawCircle(0f, 0f, r, yellowBorderPaint)

        //绘制颜色选中后的点
        yellowBorderPaint.reset()
        yellowBorderPaint.flags = Paint.ANTI_ALIAS_FLAG
        yellowBorderPaint.color = Color.parseColor("#696969")
        yellowBorderPaint.style = Paint.Style.STROKE
        //线条宽度
        yellowBorderPaint.strokeWidth = mWidth * 0.01f

        var x = yellowTouchX - mWidth / 2F
        var y = yellowTouchY - mHeight / 2f
        //计算点到点击球的宽度
        val pr = mWidth * 0.025f
        //计算两点距离
        val distance = sqrt(x * x + y * y)
        //但是处理边界，只能在画布的内部画
        val newR = r - pr + yellowBorderPaint.strokeWidth * 0.5f

        // Touches within newR are drawn where they are; farther ones are pulled back along the
        // same direction. For mWidth 400, newR = 180 - 10 + 2 = 172, so a touch 200 from the
        // center is scaled by 0.86.
        if (distance <= newR) {
            canvas.drawCircle(x, y, pr, yellowBorderPaint)
        } else {
            val rf = newR / distance
            //然后映射到边界上
            x *= rf
            y *= rf
            canvas.drawCircle(x, y, pr, yellowBorderPaint)

        }

    }

    /**
     * Same layout and clamping as drawYellow, with the black gradient and mBlackColor as the
     * border color.
     */
    private fun drawBlack(canvas: Canvas) {

        //半径是宽度的0.45倍
        val r: Float = mWidth / 2f * 0.9f

        //绘制盒色
        val mRect = RectF(-r, -r, r, r)
        canvas.drawOval(mRect, blackPaint)

        val blackBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        //线条宽度
        blackBorderPaint.strokeWidth = mWidth * 0.025f
        //画笔风格--空心
        blackBorderPaint.style = Paint.Style.STROKE
        blackBorderPaint.color = mBlackColor
        canvas.drawCircle(0f, 0f, r, blackBorderPaint)

        //绘制颜色选中后的点
        blackBorderPaint.reset()
        blackBorderPaint.flags = Paint.ANTI_ALIAS_FLAG
        blackBorderPaint.color = Color.parseColor("#696969")
        blackBorderPaint.style = Paint.Style.STROKE
        //线条宽度
        blackBorderPaint.strokeWidth = mWidth * 0.01f

        var x = blackTouchX - mWidth / 2F
        var y = blackTouchY - mHeight / 2f
        //计算点到点击球的宽度
        val pr = mWidth * 0.025f
        //计算两点距离
        val distance = sqrt(x * x + y * y)
        //但是处理边界，只能在画布的内部画
        val newR = r - pr + blackBorderPaint.strokeWidth * 0.5f
        if (distance <= newR) {
            canvas.drawCircle(x, y, pr, blackBorderPaint)
        } else {
            val rf = newR / distance
            //然后映射到边界上
            x *= rf
            y *= rf
            canvas.drawCircle(x, y, pr, blackBorderPaint)

        }

    }


    /**
     * 计算当前角度使用的是数学向量的方法
     * atan是求取正切值对应的弧度值
     * 当前画布中在中心位置x坐标轴水平向右方向为正方向
     * y轴 水平向下为正方向
     * 角度按顺时针方向从0到360度排列
     *
     *
     * 得到一个弧度值结果
     * PI*角度值/180 =结果
     * 结果*180/pi=角度值
     *
     */
    private fun calcAngle(targetX: Float, targetY: Float): Float {
        val halfWidth: Int = width / 2
        val halfHeight: Int = height / 2
        val x: Float = targetX - halfWidth
        val y: Float = targetY - halfHeight
        var result: Double =0.0
        // Measured from the unpadded view center. Example: a point 10 right and 10 above gives tan
        // 1 and takes the x > 0, y < 0 branch, so 2π - π/4, returned as 315 degrees; a point
        // straight above returns -90 rather than 270.
        if (x != 0f) {
            //计算点到圆心的正切值
            val tanNum: Double = Math.abs(y / x).toDouble()
            //第一象限
            if (x > 0f && y >= 0f) {
                //求取正切值对应的弧度值
                result = Math.atan(tanNum)
            } else if (x > 0f && y < 0) {
                //第二象限
                result = (2 * Math.PI) - Math.atan(tanNum)
            } else if (x < 0f && y >= 0f) {
                //第三象限
                result = Math.PI - Math.atan(tanNum)
            } else if (x < 0f && y < 0f) {
                //第四象限
                result = Math.PI + Math.atan(tanNum)
            }
        } else {
            //y轴方向
            if (y > 0) {
                result = Math.PI / 2
            } else {
                result = -(Math.PI / 2)
            }
        }
        //将弧度值转化为角度值
        result = result * 180 / Math.PI
        //返回角度值
        return result.toFloat()
    }

    /**
     * isDown is set only by a press outside the center and isMove only by a move outside it; the
     * center tap checks both so that a drag ending in the center does not also cycle the color.
     * currentPickIndex starts at -1 so the first center tap picks index 0.
     */
    private var isDown = false
    private var isMove = false
    private var currentPickIndex = -1

    /**
     * 根据触摸点计算当前模式的颜色并回调
     */
    private fun updateColor(x: Float, y: Float) {

        // calculateAngle gives radians measured clockwise from the positive x axis, since y grows
        // downward, just as the sweep gradients run; calculateColor maps that onto the mode's own
        // array, so the reported color is the one drawn under the touch.
        val result = calculateAngle(x, y)
        when (currentMode) {
            PICKER_MODE_RING -> {
                currentColor = calculateColor(mColors, result)
            }

            PICKER_MODE_PLATE -> {
                mPlateColor = calculateColor(mPlateColors, result)
            }
            PICKER_MODE_YELLOW -> {
                mYellowColor = calculateColor(mYellow, result)
            }
            PICKER_MODE_BLACK -> {
                mBlackColor = calculateColor(mBlack, result)
            }
        }

        // The listener fires at most once per CALLBACK_SPACE milliseconds, so some moves between
        // calls are not reported; the release clears the stamp, so its color always is. It
        // receives the color of the current mode.
        if (System.currentTimeMillis() - callbackStamp > CALLBACK_SPACE) {
            //回调结果
            listener?.invoke(currentMode, when (currentMode) {
                PICKER_MODE_PLATE -> mPlateColor
                PICKER_MODE_YELLOW -> mYellowColor
                PICKER_MODE_BLACK -> mBlackColor
                else -> currentColor
            })
            callbackStamp = System.currentTimeMillis()
        }

    }

    private var currentAngle = 0f
    private var mPlateColor = 0
    private var currentColor = 0
    private var mYellowColor = 0
    private var mBlackColor = 0

    /**
     * Setting the same mode is ignored; a new one redraws through postInvalidate, which may be
     * called off the UI thread. Markers and colors of the other modes are kept.
     */
    @PickerMode
    var currentMode = PICKER_MODE_RING
        set(value) {
            if (field == value) {
                return
            }
            field = value
            postInvalidate()
        }

    fun setColorChangeListener(callback: (Int, Int) -> Unit) {
        listener = callback
    }

    /**
     * Returns the plate color whatever the current mode is; the other modes' colors reach callers
     * only through listener.
     */
    fun getCurrentColor(): Int {
        return mPlateColor
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        //获取点击点的坐标
        val x = event.x
        val y = event.y
        //判断此点是否在区域内
        if (!calculateIsView(x, y)) {
            return false
        }
        //禁止父类的触摸事件
        when (event.action) {
            // Keeps a scrolling parent from taking over the drag while it stays on the disk, and
            // hands control back on release.
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            else -> {}
        }
        if (calculateIsCenter(x, y)) {
            // A tap on the center cycles through centerColorChange, keeping index i paired with
            // angle i in centerColorAngle, and reports the color. It moves the plate marker
            // whatever the current mode is.
            if (!isDown && !isMove && event.action == MotionEvent.ACTION_UP) {
                // Example: the first tap takes index 0, red at 125 degrees; the seventh takes
                // index 6 and the eighth wraps back to 0.
                currentPickIndex++
                if (currentPickIndex >= centerColorChange.size) {
                    currentPickIndex = 0
                }
                // center2Point returns view coordinates, the space plateTouchX and plateTouchY
                // use; drawPlate then rescales the point onto its marker circle, so only the angle
                // affects where it appears.
                val pointF: PointF = center2Point(centerColorAngle.get(currentPickIndex))
                plateTouchX = pointF.x
                plateTouchY = pointF.y
                mPlateColor = centerColorChange.get(currentPickIndex)
                // Unlike updateColor, this report is not throttled.
                listener?.invoke(currentMode, mPlateColor)
                invalidate()
            }

            // Any release in the center clears both gesture flags, including one from a drag that
            // started outside.
            if (event.action == MotionEvent.ACTION_UP) {
                isDown = false
                isMove = false
            }
        } else {


            when (currentMode) {
                // Ring mode stores no touch point; its color comes only from the angle.
                PICKER_MODE_RING -> {
                }

                PICKER_MODE_PLATE -> {
                    plateTouchX = event.getX()
                    plateTouchY = event.getY()
                }

                PICKER_MODE_YELLOW -> {
                    yellowTouchX = event.getX()
                    yellowTouchY = event.getY()
                }

                PICKER_MODE_BLACK -> {
                    blackTouchX = event.getX()
                    blackTouchY = event.getY()
                }
            }


            when (event.action) {
                // A release counts only if the press also landed outside the center; ACTION_DOWN
                // picks no color, so a plain tap gets its color here.
                MotionEvent.ACTION_UP   -> if (isDown) {
                    isMove = false
                    currentAngle = calcAngle(event.getX(),event.getY())
                    callbackStamp = 0
                    updateColor(event.getX(),event.getY())
                    isDown = false
                    invalidate()
                }

                MotionEvent.ACTION_DOWN -> {
                    isDown = true
                    currentAngle = calcAngle(event.getX(),event.getY())
                }

                // Moves report through the throttled path in updateColor.
                MotionEvent.ACTION_MOVE -> {
                    isMove = true
                    currentAngle = calcAngle(event.getX(),event.getY())
                    updateColor(event.getX(),event.getY())
                    invalidate()
                }
            }
        }
        return true
    }

    /**
     * 计算触摸点是否在色板内
     *
     * @param x
     * @param y
     * @return
     */
    private fun calculateIsView(x: Float, y: Float): Boolean {
        //半径值
        val radius = mWidth / 2f * 0.9f
        //移动到画板的圆心位置
        val moveXToCenter = mWidth / 2f - x
        // Centers on (mWidth/2, mWidth/2), using the width for both axes, which fits the square
        // measure. For mWidth 400 the disk radius is 180 around (200, 200), so (380, 200) counts
        // as inside.
        val moveYToCenter = mWidth / 2f - y
        //计算圆上的点的有效范围
        val movePointToCenter = moveXToCenter * moveXToCenter + moveYToCenter * moveYToCenter
        //因为计算长度的时候未开根号，所以此处的长度也应该平方
        return movePointToCenter <= radius * radius
    }

    /**
     * 判断触摸点是否在中央圆形区域内
     *
     * @param x
     * @param y
     * @return
     */
    private fun calculateIsCenter(x: Float, y: Float): Boolean {

        //中心圆的半径
        val rectRadius = mWidth / 2f * 0.3f + (mWidth * 0.05f) / 2f
        // The radius, 0.175 of the width, is the center circle's radius plus half its white stroke
        // from drawPlate, so the whole visible center counts: 70 for mWidth 400. The test runs in
        // every mode, including those that draw no center circle.
        val moveXToCenter = mWidth / 2f - x
        val moveYToCenter = mWidth / 2f - y
        val movePointToCenter = moveXToCenter * moveXToCenter + moveYToCenter * moveYToCenter
        return movePointToCenter <= rectRadius * rectRadius
    }

    /**
     * Maps an angle in radians to a color by blending neighbouring entries of colors, as an evenly
     * spaced sweep gradient does; colors needs at least two entries, since entry i + 1 is read.
     */
    private fun calculateColor(colors: IntArray, angle: Float): Int {
        //将整个圆周划分成1以内的值，后续就是按照此值进行颜色切分
        var p: Float = (angle / (2 * Math.PI)).toFloat()
        // atan2 gives negative angles for the upper half; adding 1 maps the whole circle onto [0,
        // 1).
        if (p < 0) {
            p += 1
        }

        if (p <= 0) {
            return colors[0]
        }

        if (p >= 1) {
            return colors[colors.size - 1]
        }
        //这部分是根据此值，计算得到此值在哪两个颜色之间，并且在此段颜色值中所占比例
        p *= (colors.size - 1)
        // Example with mColors, 7 entries and 6 segments: an angle of π/2 gives p 0.25, scaled to
        // 1.5, so i = 1 and weight 0.5 blend entries 1 and 2; red becomes 255 + round(-127.5) =
        // 128 and the result is 0xFF8000FF.
        val i: Int = p.toInt()
        p -= i.toFloat()

        //计算得到当前颜色值后，直接进行返回结果操作
        val c0 = colors[i]
        val c1 = colors[i + 1]
        val a: Int = ave(
            Color.alpha(c0),
            Color.alpha(c1), p
        )
        val r: Int = ave(
            Color.red(c0),
            Color.red(c1), p
        )
        val g: Int = ave(
            Color.green(c0),
            Color.green(c1), p
        )
        val b: Int = ave(
            Color.blue(c0),
            Color.blue(c1), p
        )

        return Color.argb(a, r, g, b)
    }


    /**
     * 计算得到中心点的坐标
     * 点到中心点的距离是ring半径值
     * @param angle
     * @return
     */
    private fun center2Point(angle:Int):PointF{
        // Places a point 0.3 of the width from the content center at the given angle in degrees,
        // clockwise because y grows downward, in view coordinates. For angle 0 and a 400 by 400
        // content area that is (320, 200).
        val pointF = PointF()
        val radian = Math.PI * angle  / 180
        pointF.x = mWidth /2f + (mWidth * 0.3F*cos(radian)).toFloat()
        pointF.y = mHeight /2f + (mWidth * 0.3F*sin(radian)).toFloat()
        return pointF
    }

    private fun calculateAngle(x: Float, y: Float): Float {
        //点所在角度值
        val dy = (y - centerY).toDouble()
        val dx = (x - centerX).toDouble()
        return atan2(dy, dx).toFloat()
    }

    private fun ave(s: Int, d: Int, p: Float): Int {
        // Linear blend from s at p 0 toward d, rounded to the nearest integer.
        return (s + (p * (d - s)).roundToInt())
    }

    companion object {

        /**
         * These mode values are what listener receives as its first argument.
         */
        const val PICKER_MODE_RING = 0//颜色环模式
        const val PICKER_MODE_PLATE = 1//色板模式
        const val PICKER_MODE_YELLOW = 2//黄模式
        const val PICKER_MODE_BLACK = 3//黑模式
        /**
         * Milliseconds, compared in updateColor against the time since the last report.
         */
        const val CALLBACK_SPACE = 100//回调频率
        /**
         * Must hold as many entries as centerColorAngle, seven each, because a center tap reads
         * both arrays at one index. The ring and plate arrays below end with their first color, so
         * the sweep has no seam at angle zero and calculateColor gives the same color on both
         * sides of it.
         */
        val centerColorChange = intArrayOf(
            Color.RED,
            Color.GREEN,
            Color.BLUE,
            Color.CYAN,
            Color.MAGENTA,
            Color.YELLOW,
            Color.rgb(0xFF, 0x7F, 0xFF)
        )
        //中心点对应value中7中颜色的角度值
        val centerColorAngle = intArrayOf(125,235,0,300,35,180,55)
        //色环颜色
        val mColors = intArrayOf(
                0xFFFF0000.toInt(),
                0xFFFF00FF.toInt(),
                0xFF0000FF.toInt(),
                0xFF00FFFF.toInt(),
                0xFF00FF00.toInt(),
                0xFFFFFF00.toInt(),
                0xFFFF0000.toInt()
            )
        //盒色板颜色
        val mPlateColors = intArrayOf(
                0xFF0000FF.toInt(),
                0xFFFF00FF.toInt(),
                0xFFFF0000.toInt(),
                0xFFFFFF00.toInt(),
                0xFF00FF00.toInt(),
                0xFF00FFFF.toInt(),
                0xFF0000FF.toInt()
            )


        //黄色板色

        val mYellow = intArrayOf(
            0xFFFFFF00.toInt(),
            0xFFFFFFFF.toInt()
        )


        //黑色板色

        val mBlack = intArrayOf(
            0xFF000000.toInt(),
            0xFFFFFFFF.toInt()
        )
    }
}
