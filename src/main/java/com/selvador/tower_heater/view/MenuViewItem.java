/*
 * Turns an image view into a button. It shows a normal bitmap, swaps in a pressed bitmap while it
 * is touched, and refuses touches outside the bitmap or on pixels whose value is 0.
 * setOnCustomTouch supplies the listener, the repeat interval and a RemoteMode, whose long flag is
 * copied at that time. A release within 700 ms reports a click. For long modes, a handler message
 * after 720 ms reports longPressPoint, then a Timer repeats keepPress until release, which reports
 * longPressUp. The handler message, downTime and timer are the state shared between touch
 * handling, the handler and detachment.
 */
package com.selvador.tower_heater.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvador.tower_heater.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MenuViewItem extends AppCompatImageView {
    /**
     * -1 marks the size as not yet measured; isInView caches the size and the normal bitmap on the
     * first touch.
     */
    private int width, height;
    private Bitmap bitmap;
    private Bitmap pressBitmap, normalBitmap;
    private int longPressSpec;
    private OnCustomTouch listen;
    private boolean isLong;
    private RemoteMode mode;

    private long downTime = -1;
    private Handler mHandler;
    private Timer timer;


    public MenuViewItem(Context context) {
        super(context);
        width = height = -1;
        isLong = false;
        mHandler = new MyHandler(this);

    }

    public MenuViewItem(Context context, AttributeSet attr) {
        super(context, attr);
        width = height = -1;
        isLong = false;
        mHandler = new MyHandler(this);

        // Only this constructor reads the pressed and normal attributes; the other two start
        // without bitmaps. recycle returns the TypedArray, so it must follow the reads.
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.MenuViewItem);
        int bmPressId = a.getResourceId(R.styleable.MenuViewItem_pressed, 0);
        pressBitmap = BitmapFactory.decodeResource(getResources(), bmPressId);

        int bmNormalId = a.getResourceId(R.styleable.MenuViewItem_normal, 0);
        normalBitmap = BitmapFactory.decodeResource(getResources(), bmNormalId);
        a.recycle();

        if (normalBitmap != null) {
            setImageBitmap(normalBitmap);
        }
    }

    public MenuViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        width = height = -1;
        isLong = false;
        mHandler = new MyHandler(this);
    }

    /**
     * Takes effect at the next down-press, not straight away.
     */
    public void setPressBitmap(Bitmap bitmap) {
        pressBitmap = bitmap;
    }

    public void setNormalBitmap(Bitmap bitmap) {
        normalBitmap = bitmap;
        setImageBitmap(normalBitmap);
    }

    /**
     * Reports a click without any touch; mode stays null until setOnCustomTouch runs.
     */
    public void beClick() {
        if (listen != null) {
            listen.click(mode);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The handler and both bitmaps are kept, so the view can be shown and pressed again after
        // it is reattached.
        mHandler.removeMessages(0);
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on the down-press refuses the gesture, so this view gets none of
                // its later events.
                if (!isInView(e.getX(), e.getY())) {
                    return false;
                }
                if (pressBitmap != null) {
                    setImageBitmap(pressBitmap);
                }
                if (!mHandler.hasMessages(0)) {
                    // The 720 ms delay is 20 ms past the 700 ms click limit. A release between 701
                    // and 720 ms removes the message before it runs, yet still takes the long
                    // branch below.
                    mHandler.sendEmptyMessageDelayed(0,700 + 20);
                    downTime = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                setImageBitmap(normalBitmap);
                mHandler.removeMessages(0);
                // A downTime of -1 means no press was recorded; the difference is then huge, so this
                // takes the long path. That happens when a down-press was ignored, or when the
                // message was already pending. A cancelled gesture is no click, but it still ends
                // a long press.
                if ((System.currentTimeMillis() - downTime) <= 700) {
                    // A short press reports click, whatever the mode.
                    if (listen != null && action == MotionEvent.ACTION_UP) {
                        listen.click(mode);
                    }
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    if (listen != null) {
                        // A long mode always ends with longPressUp, even on cancel. A non-long
                        // mode held for 1500 ms still reports click on release.
                        if (isLong) {
                            listen.longPressUp(mode);
                        } else if (action == MotionEvent.ACTION_UP) {
                            listen.click(mode);
                        }
                    }
                }
                downTime = -1;
                break;
        }
        return true;
    }

    /**
     * timeSlot is the keepPress period in milliseconds. Timer.schedule throws
     * IllegalArgumentException if it is not positive, so long modes need a value above 0.
     */
    public void setOnCustomTouch(OnCustomTouch listener, int timeSlot, RemoteMode mode) {
        listen = listener;
        this.isLong = mode.isLong();
        longPressSpec = timeSlot;
        this.mode = mode;
    }

    private boolean isInView(float x, float y) {
        if (width == -1 || height == -1) {
            bitmap = normalBitmap;
            width = getWidth();
            height = getHeight();
        }
        if (bitmap == null) {
            return false;
        }
        // For a 200 x 200 view with a 100 x 100 bitmap, only x and y strictly between 50 and 150
        // pass the bounds checks below.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return false;
        }
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        int left = halfWidth - (bitmap.getWidth() / 2);
        int top = halfHeight - (bitmap.getHeight() / 2);
        int right = halfWidth + (bitmap.getWidth() / 2);
        int bottom = halfHeight + (bitmap.getHeight() / 2);
        //判断触摸点是否在图片上
        if (x <= left || x >= right || y <= top || y >= bottom) {
            return false;
        }

        // 透明像素处不算点中
        float xs = x / (float) width;
        float ys = y / (float) height;
        int color = bitmap.getPixel((int) (bitmap.getWidth() * xs),
                (int) (bitmap.getHeight() * ys));
        if (color == 0) {
            return false;
        }
        return true;
    }

    /**
     * Callbacks arrive in this order: click for a short press; for long modes, longPressPoint
     * once, keepPress repeatedly, then longPressUp. keepPress runs on the Timer's background
     * thread, not the UI thread.
     */
    public interface OnCustomTouch {
        void click(RemoteMode mode);

        void longPressPoint(RemoteMode mode);

        void keepPress(RemoteMode mode);

        void longPressUp(RemoteMode mode);
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a removed view alive.
         */
        WeakReference<MenuViewItem> reference;

        MyHandler(MenuViewItem item) {
            reference = new WeakReference<MenuViewItem>(item);
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MenuViewItem item = reference.get();
            int what = msg.what;
            switch (what) {
                case 0:
                    if (!item.isLong) {
                        return;
                    }
                    if (item.listen != null) {
                        item.listen.longPressPoint(item.mode);
                    }
                    if (item.timer == null) {
                        // A timer is made only if none exists. Each long press schedules one
                        // repeating task, and it stops when the timer is cancelled on release or
                        // detach.
                        item.timer = new Timer();
                    }
                    // 长按期间按间隔重复回调
                    item.timer.schedule(new TimerTask() {
                        @Override public void run() {
                            if (item.listen != null) {
                                item.listen.keepPress(item.mode);

                            }
                        }
                    }, item.longPressSpec, item.longPressSpec);
                    break;

            }
        }
    }

    /**
     * Identifies a button to the listener; the tag and keyValue are passed back unchanged in every
     * callback.
     */
    public static class RemoteMode {
        private String tag;
        private int keyValue;
        private boolean isLong;

        public RemoteMode(String tag, int keyValue, boolean isLong) {
            this.tag = tag;
            this.keyValue = keyValue;
            this.isLong = isLong;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getKeyValue() {
            return keyValue;
        }

        public void setKeyValue(int keyValue) {
            this.keyValue = keyValue;
        }

        public boolean isLong() {
            return isLong;
        }

        public void setLong(boolean aLong) {
            isLong = aLong;
        }

        @Override public String toString() {
            return "RemoteMode{" +
                    "tag='" + tag + '\'' +
                    ", keyValue='" + keyValue + '\'' +
                    ", isLong=" + isLong +
                    '}';
        }
    }
}
