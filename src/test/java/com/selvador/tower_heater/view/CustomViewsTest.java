/*
 * Robolectric tests, on a plain Application, of the app's custom views. Each view is sized with
 * laidOut, driven with synthetic touches or clicks on its bound children, and what its listeners
 * report is collected in results in order. Colour reports are written as the mode, a space and the
 * colour in hex, so both are checked as one string.
 */
package com.selvador.tower_heater.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvador.tower_heater.R;
import com.selvador.tower_heater.bean.Alarm;
import com.selvador.tower_heater.databinding.FragmentLightManualBinding;
import com.selvador.tower_heater.util.TimeFormat;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules of the custom views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();

    private Unit add(Object result) {
        results.add(result);
        return Unit.INSTANCE;
    }

    /**
     * EXACTLY specs force the given size whatever the view asks for, so touch positions are fixed,
     * e.g. the picker's centre at (200, 200).
     */
    private static <V extends View> V laidOut(V view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /**
     * Each event starts its own gesture, with down time and event time both now and no meta state;
     * recycle returns it to the pool once dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void colorPickerRingGivesTheColourUnderTheFingerAndTheCentreCyclesThePlate() {
        AdjustColorPicker picker = laidOut(FragmentLightManualBinding.inflate(LayoutInflater.from(context)).adjustPicker, 400, 400);
        picker.setColorChangeListener((mode, color) -> add(mode + " " + Integer.toHexString(color)));
        // straight below the centre: a quarter round the ring, halfway from magenta to blue
        touch(picker, MotionEvent.ACTION_DOWN, 200, 350);
        touch(picker, MotionEvent.ACTION_MOVE, 200, 350);
        // ff8000ff is alpha ff, red 0x80, green 0, blue ff: red halfway from magenta's ff to
        // blue's 0. Down and move together give one report.
        assertEquals(Arrays.asList("0 ff8000ff"), results);
        touch(picker, MotionEvent.ACTION_UP, 200, 200); // the drag ends in the centre: no tap
        // The release that ends the drag reports nothing yet leaves the colour at blue; each later
        // release at the centre steps it, blue to red to green.
        assertEquals(Color.BLUE, picker.getCurrentColor());
        touch(picker, MotionEvent.ACTION_UP, 200, 200);
        assertEquals(Color.RED, picker.getCurrentColor());
        touch(picker, MotionEvent.ACTION_UP, 200, 200);
        assertEquals(Color.GREEN, picker.getCurrentColor());
        assertEquals(Arrays.asList("0 ff8000ff", "0 ffff0000", "0 ff00ff00"), results); // the taps report too
    }

    @Test
    @Config(instrumentedPackages = "com.selvador.tower_heater.view") // its clock is Robolectric's
    public void colorPickerReportsTheReleaseAndTheColourOfItsMode() {
        AdjustColorPicker picker = laidOut(FragmentLightManualBinding.inflate(LayoutInflater.from(context)).adjustPicker, 400, 400);
        picker.setColorChangeListener((mode, color) -> add(mode + " " + Integer.toHexString(color)));
        SystemClock.sleep(1000);
        touch(picker, MotionEvent.ACTION_DOWN, 200, 350);
        touch(picker, MotionEvent.ACTION_MOVE, 200, 350);
        touch(picker, MotionEvent.ACTION_UP, 350, 200); // let go at once, right of the centre: red
        picker.setCurrentMode(AdjustColorPicker.PICKER_MODE_PLATE);
        touch(picker, MotionEvent.ACTION_DOWN, 200, 350);
        touch(picker, MotionEvent.ACTION_UP, 200, 350); // the plate there: magenta to red, halfway
        // ffff0080 is red ff, green 0, blue 0x80, halfway between magenta ff00ff and red ff0000,
        // reported under plate mode 1.
        assertEquals(Arrays.asList("0 ff8000ff", "0 ffff0000", "1 ffff0080"), results);
    }

    @Test
    public void verticalSeekBarMapsTheTouchToProgressAndValueAndTagsItsBand() {
        VerticalSeekBar bar = laidOut(new VerticalSeekBar(context), 40, 160);
        bar.setMax(16);
        List<Integer> stop = new ArrayList<>();
        // The 3 passed with the listener comes back as position in each callback.
        bar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean isPressed, int position) {
                results.add(position + ":" + progress);
            }

            @Override
            public void onStopTrackingTouch(int progress, int position) {
                stop.addAll(Arrays.asList(progress, position));
            }
        }, 3);
        touch(bar, MotionEvent.ACTION_UP, 20, 40); // a quarter from the top: 3/4 of max
        // Worked: 16 × (160 − 40) / 160 = 12; a lone release gives both the change and the stop
        // callback.
        assertEquals(Arrays.asList("3:12"), results);
        assertEquals(Arrays.asList(12, 3), stop);
        // Both conversions fit value = progress − 8, half of max: 12 gives 4 and -8 gives 0.
        assertEquals(4, bar.progress2value(12));
        assertEquals(0, bar.value2progress(-8));
    }

    @Test
    public void ledViewSelectsTheLedDroppedInTheCentreAndReleasesItWhenDraggedOut() {
        LedView led = laidOut(new LedView(context), 700, 700);
        // Drawn once onto an offscreen bitmap before any touch; at 700 by 700 the centre is (350,
        // 350).
        led.draw(new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888)));
        led.setListener(index -> add(index));
        touch(led, MotionEvent.ACTION_DOWN, 100, 350); // the left LED (2) at its home spot
        touch(led, MotionEvent.ACTION_MOVE, 350, 350);
        touch(led, MotionEvent.ACTION_UP, 350, 350);
        assertEquals(2, led.getSelectIndex());
        touch(led, MotionEvent.ACTION_DOWN, 350, 350);
        touch(led, MotionEvent.ACTION_UP, 600, 600);
        // 2 when the left LED is dropped in the centre, then 0 once it is dragged from the centre
        // and let go at (600, 600).
        assertEquals(Arrays.asList(2, 0), results);
    }

    /**
     * The normal image is solid red and the pressed one a blank bitmap of the same size, so a
     * pixel read shows which is on screen.
     */
    private MenuViewItem menuItem(boolean isLong) {
        MenuViewItem item = laidOut(new MenuViewItem(context), 100, 100);
        Bitmap normal = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        normal.eraseColor(Color.RED);
        item.setNormalBitmap(normal);
        item.setPressBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        item.setOnCustomTouch(new MenuViewItem.OnCustomTouch() {
            @Override public void click(MenuViewItem.RemoteMode mode) { results.add("click"); }
            @Override public void longPressPoint(MenuViewItem.RemoteMode mode) { results.add("long"); }
            @Override public void keepPress(MenuViewItem.RemoteMode mode) { results.add("keep"); }
            @Override public void longPressUp(MenuViewItem.RemoteMode mode) { results.add("up"); }
        }, 60_000, new MenuViewItem.RemoteMode("vol", 1, isLong));
        return item;
    }

    @Test
    public void menuItemIsShownAndPressedAgainAfterItIsReattached() {
        MenuViewItem item = menuItem(false);
        FrameLayout root = new FrameLayout(context);
        // The content root puts the item in a window, so removing and adding it runs its detach
        // and attach; the shown bitmap must survive that unrecycled.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(root);
        root.addView(item);
        root.removeView(item);
        root.addView(item);
        assertFalse(((BitmapDrawable) item.getDrawable()).getBitmap().isRecycled());
        touch(item, MotionEvent.ACTION_DOWN, 50, 50);
        touch(item, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(Arrays.asList("click"), results);
    }

    @Test
    @Config(instrumentedPackages = "com.selvador.tower_heater.view") // its clock is Robolectric's
    public void menuItemLongPressEndsOnReleaseAndOnCancel() {
        MenuViewItem item = menuItem(true);
        touch(item, MotionEvent.ACTION_DOWN, 50, 50);
        SystemClock.sleep(710);
        touch(item, MotionEvent.ACTION_UP, 50, 50); // released just past the 700 ms of a click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Even after a second of idling, only the end of the press is reported: no click and no
        // long press.
        assertEquals(Arrays.asList("up"), results);

        touch(item, MotionEvent.ACTION_DOWN, 50, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(item, MotionEvent.ACTION_CANCEL, 50, 50); // the parent takes the gesture
        // Held through a second of looper time, the long press is reported and the cancel ends it
        // as a release would; the red pixel shows the normal image is back.
        assertEquals(Arrays.asList("up", "long", "up"), results);
        assertEquals(Color.RED, ((BitmapDrawable) item.getDrawable()).getBitmap().getPixel(50, 50));
    }

    @Test
    public void speakerRobotLayoutMadeInCodeShowsItsAnswer() {
        SpeakerRobotLayout layout = new SpeakerRobotLayout(context);
        // Built from a context alone, the layout still holds speaker_robot_tv.
        layout.setAnswer("Hello");
        assertEquals("Hello", ((TextView) layout.findViewById(R.id.speaker_robot_tv)).getText().toString());
    }

    @Test
    public void timerWeekDaysBecomeTheAlarmsBitmaskAndBack() {
        TimerWeekInfo week = new TimerWeekInfo(context);
        week.setWeekChangeListener(days -> add(days));
        week.binding.timerRepeatOpenCb1.performClick();
        week.binding.timerRepeatOpenCb7.performClick();
        // Each tick reports, so the second report holds both days, the first and the seventh.
        @SuppressWarnings("unchecked")
        List<Boolean> days = (List<Boolean>) results.get(1);
        assertEquals(Arrays.asList(true, false, false, false, false, false, true), days);
        Alarm alarm = new Alarm("07", "05", true, new ArrayList<>(days));
        // Worked: days 1 and 7 are bits 0 and 6, 0x01 + 0x40 = 0x41, after the index 2 passed in;
        // the alarm built from "07:30" alone gives 0x1F, bits 0 to 4, the first five days.
        assertArrayEquals(new byte[]{2, 1, 7, 5, 0x41}, Alarm.alarm2data(alarm, 2));
        assertArrayEquals(new byte[]{0, 1, 7, 30, 0x1F}, Alarm.alarm2data(new Alarm("07:30"), 0));

        // parse2Alarm takes six bytes, one more in front than alarm2data's five; 9 and 30 come
        // back as "09:30", and 0x1F as the first five days.
        Alarm back = Alarm.parse2Alarm(new byte[]{0, 0, 1, 9, 30, 0x1F});
        assertEquals("09:30", back.getTime());
        assertEquals(Arrays.asList(true, true, true, true, true, false, false), back.getWeeks());
        assertEquals(0x7F, TimeFormat.getByte(Arrays.asList(TimeFormat.getBooleanCapArray((byte) 0x7F))));
    }

    @Test
    public void orderRgbTakesOneColourPerPlaceAndSkipsTakenOnes() {
        OrderRgbInfo order = new OrderRgbInfo(context);
        // Each report lists the colour per place, as the assertions read it: red 0, green 1, blue
        // 2, and -1 for an empty place.
        order.setRgbChangeClick(list -> add(Arrays.toString(list)));
        order.binding.viewOrderBlue1.performClick();
        order.binding.viewOrderBlue2.performClick(); // blue is taken: disabled
        order.binding.viewOrderRed2.performClick();
        order.binding.viewOrderGreen3.performClick();
        assertEquals("[2, 0, 1]", results.get(results.size() - 1));
        // The second report still reads [2, -1, -1], so the click on the taken blue changed
        // nothing.
        assertEquals("[2, -1, -1]", results.get(1));
        order.binding.viewOrderRed1.performClick(); // a new first choice clears the rest
        assertEquals("[0, -1, -1]", results.get(results.size() - 1));
        // With red chosen first again, red in the second place is disabled.
        assertTrue(order.binding.viewOrderRed2.getState() == OrderImageView.STATE_DISABLE);
    }
}
