/*
 * Turns the horizontal SeekBar upright by swapping width and height when measuring and resizing,
 * rotating the canvas before drawing, and mapping touch y to progress. Changes go to this class's
 * own listener type, tagged with a position number given at registration. They are delivered at
 * most once per 100 ms, and a separate callback fires when the finger lifts.
 */
package com.selvador.tower_heater.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直SeekBar
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * Holds the nested listener type; the setters below only store it here and register nothing
     * with the base SeekBar.
     */
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    private boolean isPressed;
    /**
     * Caller-chosen tag passed back unchanged in both callbacks; the one-argument setter resets it
     * to 0.
     */
    private int position;
    private long SPACE_TIME = 100; //刷新的间隔时间
    /**
     * Time of the last onProgressChanged delivery; it starts at 0, so the first change is always
     * delivered.
     */
    private long spaceTimestamp = 0;

    public VerticalSeekBar(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    //设置滚动条图片
    public void setProgressDrawable(Drawable d) {
        super.setProgressDrawable(d);
    }

    //交换宽高传给父类
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    //设置事件监听
    public void setOnSeekBarChangeListener
    (OnSeekBarChangeListener mOnSeekBarChangeListener, int position) {
        this.position = position;
        this.mOnSeekBarChangeListener = mOnSeekBarChangeListener;
    }

    //设置事件监听
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener mOnSeekBarChangeListener) {
        this.position = 0;
        this.mOnSeekBarChangeListener = mOnSeekBarChangeListener;
    }

    //事件以及触发设置
    @Override

    public synchronized void setProgress(int progress) {
        // Programmatic calls also land here and report isPressed from the last touch state. A
        // change within 100 ms of the last delivered one is dropped, not queued, so the final
        // value of a fast drag may only reach the listener through onStopTrackingTouch.
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (mOnSeekBarChangeListener != null) {

            long t = System.currentTimeMillis();
            if (t - spaceTimestamp > SPACE_TIME) { //100毫秒内最多回调一次
                spaceTimestamp = t;
                mOnSeekBarChangeListener.onProgressChanged(this, getProgress(), this.isPressed, position);
            }
        }
    }


    //交换宽高进行测量
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measures with the specs swapped, then swaps the result back, so a bar laid out tall is
        // measured as a wide horizontal bar and reported tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    //旋转画布以竖直绘制
    protected void onDraw(Canvas c) {
        c.rotate(-90);//逆时针旋转90度
        c.translate(-getHeight(), 0);//平移回可见区域
        super.onDraw(c);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())//判断 View是否为Enable
        {
            return false;
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:

                // The top edge maps to max and the bottom to 0. For example, with max 100, y 25
                // and height 100, progress is 75. A touch outside the bounds can go below 0 or
                // above max, and the base class clamps it. The change is the user's, so it is
                // reported as pressed.
                this.isPressed = true;
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.isPressed = false;
                    if (mOnSeekBarChangeListener != null) {

                        // Sends the final clamped progress, so the listener gets the end value
                        // even when the last onProgressChanged was throttled.
                        mOnSeekBarChangeListener.onStopTrackingTouch(this.getProgress(),position);
                    }
                }


                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            default:
                break;
        }
        return true;
    }


    //定义一些接口方法
    public interface OnSeekBarChangeListener {
        //定义方法，进度更新
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean isPressed, int position);

        void onStopTrackingTouch(int progress,int position);//停止触摸后回调

    }


    /**
     * Adds 8 to turn a value into progress, and progress2value subtracts it again; for example
     * value -8 gives progress 0, and progress 20 gives value 12.
     */
    public int value2progress(int value) {
        return value + 8;
    }

    public int progress2value(int value) {
        return value - 8;
    }


}
