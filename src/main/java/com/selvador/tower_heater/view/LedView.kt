/*
 * Draws a background bitmap scaled to the padded width and four option bitmaps around it, and lets
 * the user drag one option into a central circle to select it. onSizeChanged derives the scale and
 * the scaled option size from the bitmaps. onDraw places each option and builds its hit rectangle
 * from those values the first time it is null. onTouchEvent reads the rectangles and writes the
 * drag state that the next draw uses: a touch down picks an option, moves clamp its drawn
 * position, and up or cancel settles selectIndex and passes it to listener. selectIndex 0 means no
 * selection, and the selected option is drawn at the center instead of in its home slot.
 */
package com.selvador.tower_heater.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.selvador.tower_heater.R

class LedView: View {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    //view宽
    private var mWidth = 0f

    //view高
    private var mHeight = 0f

    private var centerX = 0
    private var centerY = 0

    // 选中第几个
    var selectIndex = 0

    //绘制的资源图
    private lateinit var bg: Bitmap
    private lateinit var led1: Bitmap
    private lateinit var led2: Bitmap
    private lateinit var led3: Bitmap
    private lateinit var led4: Bitmap

    //各选项的触摸范围
    private var rectF1: RectF? = null
    private var rectF2: RectF? = null
    private var rectF3: RectF? = null
    private var rectF4: RectF? = null
    private var rectCenter: RectF? = null

    //图片绘制的画笔
    private lateinit var bitmapPaint: Paint

    //图片缩放的比例重新计算
    private var scale = 0f
    /**
     * Side length of one option box on screen: led1's width times scale. All four options and the
     * center box use it for both width and height.
     */
    private var scaleAfter = 0f

    //记录是否正在移动
    var currentMoveIndex = 0

    //移动时候X的坐标
    var moveX = 0f
    //移动时候Y的坐标
    var moveY = 0f

    //监听
    var listener:((Int) -> Unit)? = null

    private fun init() {
        bg = BitmapFactory.decodeResource(resources, R.mipmap.led_bg)
        led1 = BitmapFactory.decodeResource(resources, R.mipmap.led_1)
        led2 = BitmapFactory.decodeResource(resources, R.mipmap.led_2)
        led3 = BitmapFactory.decodeResource(resources, R.mipmap.led_3)
        led4 = BitmapFactory.decodeResource(resources, R.mipmap.led_4)
        bitmapPaint = Paint()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat() - (paddingStart + paddingEnd)
        mHeight = h.toFloat() - (paddingTop + paddingBottom)
        centerX = width.coerceAtMost(height)/ 2
        centerY = height / 2
        // All bitmaps share this factor. For example, mWidth 600 and a background 300 px wide give
        // scale 2, so a 60 px led1 gives scaleAfter 120.
        scale = mWidth / bg.width.toFloat()
        scaleAfter = led1.width.toFloat() * scale
        // The hit areas are rebuilt for the new size on the next draw.
        rectF1 = null; rectF2 = null; rectF3 = null; rectF4 = null; rectCenter = null
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both dimensions, so the height is measured like the width
        // and the view comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制背景
        drawBg(canvas)
        //绘制四个选项
        drawButton(canvas)
    }

    private fun drawBg(canvas: Canvas) {
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        canvas.drawBitmap(bg, matrix, bitmapPaint)
    }

    /**
     * Each option is scaled first and then translated. The selected option goes to the center, the
     * dragged one is centered on the finger, and any other option goes to its home slot: 1 top, 2
     * left, 3 bottom, 4 right, at 1/7 or 6/7 of a side.
     */
    private fun drawButton(canvas: Canvas) {
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        //绘制第一个选项
        if (selectIndex == 1) {
            matrix.postTranslate(mWidth / 2 - scaleAfter / 2, mHeight / 2 - scaleAfter / 2)
        } else {
            if (currentMoveIndex == 1) {
                matrix.postTranslate(moveX - scaleAfter / 2, moveY - scaleAfter / 2)
            } else {
                matrix.postTranslate(mWidth / 2 - scaleAfter / 2, mHeight / 7 - scaleAfter / 2)
            }
        }
        //绘制事件的范围更改
        if (rectF1 == null) {
            // This is the home box, built whatever the current state is. With mWidth 600, mHeight
            // 700 and scaleAfter 120, it spans 240 to 360 across and 40 to 160 down.
            rectF1 = RectF(mWidth / 2 - scaleAfter / 2, mHeight / 7 - scaleAfter / 2, mWidth / 2 - scaleAfter / 2 + scaleAfter, mHeight / 7 - scaleAfter / 2 + scaleAfter)
        }
        if (rectCenter == null) {
            // This box sits on the center slot and is used only on touch down, to drag a selected
            // option back out.
            rectCenter = RectF(mWidth / 2 - scaleAfter / 2, mHeight / 2 - scaleAfter / 2, mWidth / 2 - scaleAfter / 2 + scaleAfter, mHeight / 2 - scaleAfter / 2 + scaleAfter)
        }
        canvas.drawBitmap(led1, matrix, bitmapPaint)
        val matrix2 = Matrix()
        matrix2.postScale(scale, scale)
        //绘制第二个选项
        if (selectIndex == 2) {
            matrix2.postTranslate(mWidth / 2 - scaleAfter / 2, mHeight / 2 - scaleAfter / 2)
        } else {
            if (currentMoveIndex == 2) {
                matrix2.postTranslate(moveX - scaleAfter / 2, moveY - scaleAfter / 2)
            } else {
                matrix2.postTranslate(mWidth / 7 - scaleAfter / 2, mHeight / 2 - scaleAfter / 2)
            }
        }
        //绘制事件的范围更改
        if (rectF2 == null) {
            rectF2 = RectF(mWidth / 7 - scaleAfter / 2, mHeight / 2 - scaleAfter / 2, mWidth / 7 - scaleAfter / 2 + scaleAfter, mHeight / 2 - scaleAfter / 2 + scaleAfter)
        }
        canvas.drawBitmap(led2, matrix2, bitmapPaint)
        val matrix3 = Matrix()
        matrix3.postScale(scale, scale)
        //绘制第三个选项
        if (selectIndex == 3) {
            matrix3.postTranslate(mWidth / 2 - scaleAfter / 2, mHeight / 2 - scaleAfter / 2)
        } else {
            if (currentMoveIndex == 3) {
                matrix3.postTranslate(moveX - scaleAfter / 2, moveY - scaleAfter / 2)
            } else {
                matrix3.postTranslate(mWidth / 2 - scaleAfter / 2, mHeight / 7 * 6 - scaleAfter / 2)
            }
        }
        //绘制事件的范围更改
        if (rectF3 == null) {
            rectF3 = RectF(mWidth / 2 - scaleAfter / 2, mHeight / 7 * 6 - scaleAfter / 2, mWidth / 2 - scaleAfter / 2 + scaleAfter,mHeight / 7 * 6 - scaleAfter / 2 + scaleAfter)
        }
        canvas.drawBitmap(led3, matrix3, bitmapPaint)
        val matrix4 = Matrix()
        matrix4.postScale(scale, scale)
        //绘制第四个选项
        if (selectIndex == 4) {
            matrix4.postTranslate(mWidth / 2 - scaleAfter / 2, mHeight / 2 - scaleAfter / 2)
        } else {
            if (currentMoveIndex == 4) {
                matrix4.postTranslate(moveX - scaleAfter / 2, moveY - scaleAfter / 2)
            } else {
                matrix4.postTranslate(mWidth / 7 * 6 - scaleAfter / 2, mHeight / 2 - scaleAfter / 2)
            }
        }
        //绘制事件的范围更改
        if (rectF4 == null) {
            rectF4 = RectF(mWidth / 7 * 6 - scaleAfter / 2, mHeight / 2 - scaleAfter / 2, mWidth / 7 * 6 - scaleAfter / 2 + scaleAfter, mHeight / 2 - scaleAfter / 2 + scaleAfter)
        }
        canvas.drawBitmap(led4, matrix4, bitmapPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Options are tested in the order 1 to 4 and the first box that contains the point
            // wins. Returning true keeps the rest of the gesture coming to this view.
            MotionEvent.ACTION_DOWN -> {
                rectF1?.let {
                    if (it.contains(event.x, event.y)) {
                        currentMoveIndex = 1
                        return true
                    }
                }
                rectF2?.let {
                    if (it.contains(event.x, event.y)) {
                        currentMoveIndex = 2
                        return true
                    }
                }
                rectF3?.let {
                    if (it.contains(event.x, event.y)) {
                        currentMoveIndex = 3
                        return true
                    }
                }
                rectF4?.let {
                    if (it.contains(event.x, event.y)) {
                        currentMoveIndex = 4
                        return true
                    }
                }
                rectCenter?.let {
                    if (it.contains(event.x, event.y)) {
                        // Touching the center while something is selected starts dragging that
                        // option and clears the selection, so the next draw puts it under the
                        // finger. An empty center does nothing.
                        if (selectIndex != 0) {
                            currentMoveIndex = selectIndex
                            selectIndex = 0
                            return true
                        }
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // The finger position is clamped so the whole option box stays inside the padded
                // size. With scaleAfter 120, a touch at x 20 is drawn at 60.
                moveX = if (event.x - scaleAfter / 2 < 0) {
                    scaleAfter / 2
                } else if (event.x + scaleAfter / 2 > mWidth) {
                    mWidth - scaleAfter / 2
                } else {
                    event.x
                }
                moveY = if (event.y - scaleAfter / 2 < 0) {
                    scaleAfter / 2
                } else if (event.y + scaleAfter / 2 > mHeight) {
                    mHeight - scaleAfter / 2
                } else {
                    event.y
                }
                postInvalidate()
            }
            // Every UP or CANCEL clears the drag and notifies the listener with the current
            // selection, even if nothing was dragged. A drop (UP only) inside the center circle
            // selects the dragged index, and that index is 0 when there was no drag.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveX = 0f
                moveY = 0f
                // Only a real UP can select, so a cancelled drag always leaves the selection at 0
                // if it began from the center.
                if (event.action == MotionEvent.ACTION_UP && calculateIsCenter(event.x, event.y)) {
                    selectIndex = currentMoveIndex
                }
                currentMoveIndex = 0
                postInvalidate()
                listener?.invoke(selectIndex)
            }
        }
        // MOVE, UP, CANCEL and a down outside every box return whatever the base View reports.
        return super.onTouchEvent(event)
    }

    /**
     * The point is tested against a circle whose radius is 0.3 of half the width. With mWidth 600
     * the radius is 90, so (350, 360) gives 50² + 60² = 6100, which is within 8100, and counts as
     * the center.
     */
    private fun calculateIsCenter(x: Float, y: Float): Boolean {
        //中心位置
        val centerX = mWidth / 2f
        // The width is also used for the vertical center, which matches the square measure from
        // onMeasure.
        val centerY = mWidth / 2f
        //该按钮距离中心的宽度和高度
        val distanceWidth = centerX - x
        val distanceHeight = centerY - y

        val radius = mWidth / 2f * 0.3f
        return distanceWidth * distanceWidth + distanceHeight * distanceHeight <= radius * radius
    }

    /**
     * Nothing checks the range. Levels 1 to 4 draw that option at the center and any other value
     * leaves all four in their home slots. listener is not called.
     */
    fun setLevel(level: Int) {
        selectIndex = level
        postInvalidate()
    }

    fun offLed() {
        selectIndex = 0
        postInvalidate()
    }
}
