/*
 * Draws a smooth curve through seven points spread across the view's width, fills the area under
 * it with a translucent colour, and marks each inner point with a dot and a line down to the
 * bottom edge. Each point's height comes from a level between 0 and MAX. onSizeChanged places the
 * points and builds the list that setProgress and onDraw share, so levels given before the first
 * layout are not applied. Every touch is consumed.
 */
package com.selvador.tower_heater.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EQBezier extends View {

    // 声明画笔
    private Paint mPaint;
    // 背景填充画笔
    private Paint mBgPaint;
    // 声明画笔的移动路线
    private Path mPath;
    // 曲线经过的各个点
    private PointF start, end, control1, control2, control3, control4, control5;

    // view中心点坐标
    private int centerX, centerY;
    /**
     * Levels run from 0 to MAX; level2Value puts 0 at the bottom edge and MAX at the top.
     */
    private int MAX = 100;

    /**
     * Holds the same seven PointF objects as the fields, left to right; it stays empty until the
     * first onSizeChanged.
     */
    private List<PointF> list = new ArrayList<>();

    public EQBezier(Context context) {
        super(context);
        init();
    }

    public EQBezier(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EQBezier(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 初始化画笔
        mPaint = new Paint();
        // new一个path对象出来
        mPath = new Path();
        // 很明显就是设置颜色了
        mPaint.setColor(Color.BLACK);
        // 设置画笔的宽度
        mPaint.setStrokeWidth(8);
        // 只描边
        mPaint.setStyle(Paint.Style.STROKE);

        // 初始化画笔
        mBgPaint = new Paint();
        // 很明显就是设置颜色了
        mBgPaint.setColor(Color.argb(50, 0, 204, 255));

        start = new PointF(0, 0);
        end = new PointF(0, 0);
        control1 = new PointF(0, 0);
        control2 = new PointF(0, 0);
        control3 = new PointF(0, 0);
        control4 = new PointF(0, 0);
        control5 = new PointF(0, 0);

        mPaint.setColor(Color.argb(255, 0, 204, 255));
        mPaint.setStrokeWidth(8);
    }

    /**
     * Scales MAX - level into the height 2 * centerY: for a 400 px view, level 12 gives 4 * 88 =
     * 352. For an odd height, the integer centerY leaves the bottom one pixel short of h.
     */
    private float level2Value(int level) {
        return centerY * 2f / MAX * (MAX - level);
    }


    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取view中心坐标x,y
        centerX = w / 2;
        centerY = h / 2;
        start.x = 0;
        start.y = centerY;
        end.x = w;
        end.y = centerY;
        // For w = 600, control3 sits at 301 and control5 at about 503.
        control1.x = w / 6f * 1.0f;
        control2.x = w / 6f * 2.0f;
        control3.x = w / 6f * 3.01f;
        control4.x = w / 6f * 4.02f;
        control5.x = w / 6f * 5.03f;

        start.y = level2Value(12);
        control1.y = level2Value(33);
        control2.y = level2Value(48);
        control3.y = level2Value(42);
        control4.y = level2Value(50);
        control5.y = level2Value(50);
        end.y = level2Value(80);
        // Clearing first keeps exactly seven entries when the size changes again.
        list.clear();
        list.add(start);
        list.add(control1);
        list.add(control2);
        list.add(control3);
        list.add(control4);
        list.add(control5);
        list.add(end);
    }

    /**
     * Only exactly seven levels are applied, in the order start, control1 to control5, end. Any
     * other length still redraws. postInvalidate allows calls from a non-UI thread.
     */
    public void setProgress(int[] progress) {
        if (progress.length == 7) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).y = level2Value(progress[i]);
            }
        }
        postInvalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 曲线路径和下方填充区域路径
        Path linePath = new Path();
        Path fillPath = new Path();

        for (int i = 0; i < list.size(); i++) {
            PointF pointF = list.get(i);
            if (i != 0 && i != (list.size() - 1)) {
                canvas.drawCircle(pointF.x, pointF.y, 5, mPaint);
                canvas.drawLine(pointF.x, pointF.y, pointF.x,
                        centerY * 2,
                        mPaint);
            }
            if (i != (list.size() - 1)) { //判断是否为最后一个点
                PointF pointF1 = list.get(i + 1);
                // Both control points share the midpoint x, taking this point's y and then the
                // next point's y, so the curve is level at every point; from (0,352) to (100,268)
                // they are (50,352) and (50,268).
                float cf = (pointF.x + pointF1.x) / 2;
                PointF mControl = new PointF();
                PointF mControl1 = new PointF();
                mControl.y = pointF.y;
                mControl.x = cf;
                mControl1.y = pointF1.y;
                mControl1.x = cf;
                if (i == 0) {
                    linePath.moveTo(pointF.x, pointF.y); // 移动到开始点位置
                    fillPath.moveTo(pointF.x, pointF.y); // 移动到开始点位置
                }
                linePath.cubicTo(
                        mControl.x, mControl.y,
                        mControl1.x, mControl1.y,
                        pointF1.x, pointF1.y);
                fillPath.cubicTo(
                        mControl.x, mControl.y,
                        mControl1.x, mControl1.y,
                        pointF1.x, pointF1.y);
            } else {
                // At the last point, the fill outline drops to the bottom, runs back to the first
                // x and rises to the start point.
                fillPath.lineTo(pointF.x, centerY * 2);
                fillPath.lineTo(list.get(0).x, centerY * 2);
                fillPath.lineTo(list.get(0).x, list.get(0).y);
            }
        }
        canvas.drawPath(linePath, mPaint);
        // The fill is drawn after the curve, so it lies over the line.
        canvas.drawPath(fillPath, mBgPaint);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return true;
    }
}
