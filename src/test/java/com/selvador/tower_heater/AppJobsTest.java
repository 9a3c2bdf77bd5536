/*
 * Drives the app's screens under Robolectric and checks that each user action reaches host.heater
 * and that what the heater stores or reports comes back to the views. setUp launches MainActivity
 * through a fresh AppHost, and tearDown closes it. Most tests first call connect, which links
 * host.link.remote through sccCommunication and waits until BluetoothHelper holds a light state.
 * The helpers find views inside nested fragments, tap list items, confirm dialogs, and simulate
 * touches and drags. deviceLight decodes the heater's light attribute so that assertions check
 * what the device holds rather than what a screen shows. After an action that must travel to the
 * device, the tests poll with AppHost.waitFor instead of asserting at once.
 */
package com.selvador.tower_heater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jieli.rcsp.bean.device.LightControlInfo;
import com.selvador.tower_heater.activity.AuxActivity;
import com.selvador.tower_heater.activity.BluetoothActivity;
import com.selvador.tower_heater.activity.LogActivity;
import com.selvador.tower_heater.activity.MainActivity;
import com.selvador.tower_heater.activity.ManualActivity;
import com.selvador.tower_heater.bluetooth.BTEventCallback;
import com.selvador.tower_heater.bluetooth.BluetoothHelper;
import com.selvador.tower_heater.fragment.EqFragment;
import com.selvador.tower_heater.fragment.HomeFragment;
import com.selvador.tower_heater.fragment.LedFragment;
import com.selvador.tower_heater.fragment.LightFlashingFragment;
import com.selvador.tower_heater.fragment.LightManualFragment;
import com.selvador.tower_heater.fragment.LightScenarioFragment;
import com.selvador.tower_heater.fragment.SettingFragment;
import com.selvador.tower_heater.message.EventMessage;
import com.selvador.tower_heater.util.SendHelper;
import com.selvador.tower_heater.view.IntervalCallBackSeekBar;
import com.selvador.tower_heater.view.SoundControlViewTemp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each job of the app, from its screen to the device stand-in and back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppJobsTest {
    /**
     * JUnit 4 builds a new test instance for each test, so every test gets its own AppHost.
     */
    private final AppHost host = new AppHost();
    /**
     * A process-wide singleton, shared by every test and by the app's own code; tests read its
     * connection and device state.
     */
    private final BluetoothHelper helper = BluetoothHelper.getInstance();
    private MainActivity main;

    @Before
    public void setUp() {
        // Every test starts on MainActivity; tests that need a device call connect themselves.
        main = host.launch();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    /** Connects as SCCCommunication does, and waits for the light state that MainActivity asks for. */
    private void connect() {
        host.app.sccCommunication.connect(host.link.remote);
        // Both parts must be present, because deviceLight, LedFragment and the light tests rely on
        // the light state having arrived.
        AppHost.waitFor(() -> helper.getDeviceInfo() != null && helper.getDeviceInfo().getLightControlInfo() != null);
    }

    private <T extends View> T view(Class<? extends Fragment> type, int id) {
        // Precondition: a fragment of that type exists somewhere in main's fragment tree and has
        // created its view; otherwise this throws a NullPointerException.
        return find(main.getSupportFragmentManager(), type).getView().findViewById(id);
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        // Depth-first search: a fragment is checked before its children, in getFragments order, so
        // the first match wins.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return fragment;
            Fragment child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        // Null only after every level has been searched without a match.
        return null;
    }

    private static void clickItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // position must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle();
    }

    /**
     * The most recent dialog must be an AlertDialog; its positive button is pressed and the queued
     * work is then run.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** The user lifts the finger at (x, y) of the view. */
    private static void release(View view, float x, float y) {
        // Both events share one down time and point, so a view that reacts on press and one that
        // reacts on release each see a single tap.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        AppHost.idle();
    }

    /** The user drags the bar to the value and lets go. */
    private static void drag(IntervalCallBackSeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone does not run the release handling, so the test calls
        // onStopTrackingTouch itself; that is where the bar acts on the user letting go.
        bar.onStopTrackingTouch(bar);
        AppHost.idle();
    }

    private LightControlInfo deviceLight() {
        // Attribute 7 packs the light: byte 0 holds the switch state in bits 0 to 1 and the mode
        // in bits 2 to 3 (0x05 gives switch 1 and mode 1). Bytes 1 to 3 are RGB, bytes 4, 5 and 6
        // are twinkle mode, frequency and scene, and byte 10 is luminance. The array must have at
        // least 11 bytes.
        byte[] v = host.heater.getAttr(7);
        LightControlInfo info = new LightControlInfo();
        info.setSwitchState(v[0] & 3);
        info.setLightMode((v[0] >> 2) & 3);
        // The masks turn signed bytes into 0 to 255; byte -1 becomes 255.
        info.setColor(Color.rgb(v[1] & 0xFF, v[2] & 0xFF, v[3] & 0xFF));
        info.setTwinkleMode(v[4]);
        info.setTwinkleFreq(v[5]);
        info.setSceneMode(v[6]);
        info.setLuminance(v[10] & 0xFF);
        return info;
    }

    @Test
    public void bluetoothScreenScansConnectsAndDisconnects() {
        main.findViewById(R.id.title_search).performClick();
        // host.start picks up the activity that the click started.
        BluetoothActivity bluetooth = host.start(main, BluetoothActivity.class);
        host.link.advertise();
        AppHost.idle();
        RecyclerView found = bluetooth.findViewById(R.id.set_connect_list);
        // The single advertised remote must be the only entry in the list.
        assertEquals(1, found.getAdapter().getItemCount());
        clickItem(found, 0);
        AppHost.waitFor(bluetooth::isFinishing);
        // Picking the entry connects and then closes the Bluetooth screen; the data controller now
        // holds the remote.
        assertEquals(host.link.remote, host.app.getDataCtrl().getDevice());

        main.findViewById(R.id.title_search).performClick();
        bluetooth = host.start(main, BluetoothActivity.class);
        TextView name = bluetooth.findViewById(R.id.set_connect_name);
        assertEquals(host.heater.name, name.getText().toString());
        // The second visit shows the connected heater's name; tapping it and confirming
        // disconnects, clears the name and forgets the auto-connect address.
        name.performClick();
        confirm();
        AppHost.waitFor(() -> !helper.isDevConnected());
        assertNull(host.app.getDataCtrl().getDevice());
        assertEquals("", name.getText().toString());
        assertFalse(host.app.isHas("KEY_AUTO_CONNECT_MAC"));
    }

    @Test
    public void bluetoothScreenStopsItsScanWhenClosed() {
        ActivityController<BluetoothActivity> screen = Robolectric.buildActivity(BluetoothActivity.class).setup();
        AppHost.idle();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The activity itself is the LE scan callback while it is open.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().contains(screen.get()));
        // Pause, stop and destroy are run in order, as the system would, and by the end the
        // callback must be unregistered.
        screen.pause().stop().destroy();
        assertFalse(shadowOf(adapter).getLeScanCallbacks().contains(screen.get()));
    }

    @Test
    public void volumeGoesToTheDeviceAndBackToEveryBar() {
        connect();
        drag(view(HomeFragment.class, R.id.vol_sb), 12);
        // Byte 0 of attribute 1 holds the volume.
        AppHost.waitFor(() -> host.heater.getAttr(1)[0] == 12);
        IntervalCallBackSeekBar setting = view(SettingFragment.class, R.id.vol_sb);
        // The settings bar is never touched; it must take the value from the device's report, and
        // its maximum of 16 is checked along with it.
        AppHost.waitFor(() -> setting.getProgress() == 12);
        assertEquals(16, setting.getMax());
    }

    @Test
    public void auxVolumeBarSendsThePositionTouched() {
        connect();
        IntervalCallBackSeekBar bar = Robolectric.buildActivity(AuxActivity.class).setup().get().findViewById(R.id.vol_sb);
        AppHost.idle();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at the right edge, with no ACTION_UP: the bar must send on
        // touch-down.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth(), bar.getHeight() / 2f, 0));
        // Any packet with 0x17 at index 3 ends the wait; the assertion then requires the exact
        // five bytes, with 100 for a touch at full width.
        AppHost.waitFor(() -> host.heater.receivedData.stream().anyMatch(data -> data[3] == 0x17));
        assertTrue(host.heater.receivedData.stream().anyMatch(data -> Arrays.equals(data, new byte[]{(byte) 0xFF, (byte) 0xAA, 2, 0x17, 100})));
    }

    @Test
    public void rebootRestartsTheDevice() {
        connect();
        view(HomeFragment.class, R.id.home_power).performClick();
        confirm();
        AppHost.waitFor(() -> host.heater.receivedOpCodes.contains(0xE7) && !helper.isDevConnected());
        // The reboot must go out as op code 0xE7 alone, with no data packet.
        assertEquals(0, host.heater.receivedData.size());
    }

    @Test
    public void lightSwitchesOffAndOnWithItsBrightness() {
        connect();
        CompoundButton light = view(LedFragment.class, R.id.light_sw);
        // The light is reported on after connect, so the first click turns it off.
        AppHost.waitFor(light::isChecked);
        light.performClick();
        AppHost.waitFor(() -> deviceLight().getSwitchState() == 0);
        // The mask covers the light controls while the light is off.
        assertEquals(View.VISIBLE, view(LedFragment.class, R.id.mask).getVisibility());
        light.performClick();
        AppHost.waitFor(() -> deviceLight().getSwitchState() == 1);
        drag(view(LedFragment.class, R.id.bright_sb), 50);
        AppHost.waitFor(() -> deviceLight().getLuminance() == 50);
        // Changing brightness keeps the light in mode 0.
        assertEquals(0, deviceLight().getLightMode());
    }

    @Test
    public void colourIsSentScaledByTheBrightness() {
        connect();
        IntervalCallBackSeekBar bright = view(LedFragment.class, R.id.bright_sb);
        // setProgress without a release only moves the bar and sends nothing; the half value
        // scales the colour chosen next.
        bright.setProgress(bright.getMax() / 2);
        clickItem(view(LightManualFragment.class, R.id.color_list), 1);
        AppHost.waitFor(() -> deviceLight().getColor() == Color.rgb(0, 127, 0));
        // the device's report comes back unscaled, short of what was sent by the rounding
        LedFragment led = (LedFragment) find(main.getSupportFragmentManager(), LedFragment.class);
        // 127 sent, read back at half brightness, gives 127 × 2 = 254.
        AppHost.waitFor(() -> led.getMColor() == Color.rgb(0, 254, 0));
    }

    @Test
    public void colourOutlastsBrightnessZero() {
        connect();
        List<Integer> reported = new ArrayList<>();
        // Records the luminance of each light state the helper reports, so the test can wait for
        // brightness 0 to come back from the device.
        helper.registerBTEventCallback(new BTEventCallback() {
            @Override
            public void onLightControlInfo(LightControlInfo info) {
                reported.add(info.getLuminance());
            }
        });
        IntervalCallBackSeekBar bright = view(LedFragment.class, R.id.bright_sb);
        bright.setProgress(bright.getMax() / 2);
        clickItem(view(LightManualFragment.class, R.id.color_list), 1);
        LedFragment led = (LedFragment) find(main.getSupportFragmentManager(), LedFragment.class);
        AppHost.waitFor(() -> led.getMColor() == Color.rgb(0, 254, 0));
        // At brightness 0 the sent colour is black; the fragment must keep its own colour so that
        // it can be restored.
        drag(bright, 0);
        AppHost.waitFor(() -> reported.contains(0));
        drag(bright, bright.getMax());
        // At full brightness the kept 254 green goes out unscaled.
        AppHost.waitFor(() -> deviceLight().getColor() == Color.rgb(0, 254, 0));
    }

    @Test
    public void lightTabKeepsThreePagesWhenItsViewIsRebuilt() {
        FragmentManager manager = main.getSupportFragmentManager();
        Fragment led = find(manager, LedFragment.class);
        // Detaching and attaching destroys and rebuilds the fragment's view; the rebuilt pager
        // must still have all three pages.
        manager.beginTransaction().detach(led).commitNow();
        manager.beginTransaction().attach(led).commitNow();
        assertEquals(3, ((ViewPager) led.getView().findViewById(R.id.light_vp)).getAdapter().getCount());
    }

    @Test
    public void colourPickerRingSendsTheColourTouched() {
        connect();
        IntervalCallBackSeekBar bright = view(LedFragment.class, R.id.bright_sb);
        // Half brightness halves the picked colour, so a full 128 channel becomes 64 and 255
        // becomes 127.
        bright.setProgress(bright.getMax() / 2);
        View picker = view(LightManualFragment.class, R.id.adjust_picker);
        float size = picker.getWidth();
        release(picker, size / 2, size * 0.875f); // straight below the centre: magenta to blue, halfway
        AppHost.waitFor(() -> deviceLight().getColor() == Color.rgb(64, 0, 127));
    }

    @Test
    public void flashingPatternAndSpeed() {
        connect();
        // List position 3 becomes twinkle mode 3.
        clickItem(view(LightFlashingFragment.class, R.id.scene_list), 3);
        AppHost.waitFor(() -> deviceLight().getTwinkleMode() == 3);
        view(LightFlashingFragment.class, R.id.flashing_slower).performClick();
        AppHost.waitFor(() -> deviceLight().getTwinkleFreq() == 2);
        // Flashing puts the light in mode 1, and the speed radio follows the frequency the device
        // reports.
        assertEquals(1, deviceLight().getLightMode());
        RadioGroup speed = view(LightFlashingFragment.class, R.id.light_flashing_group);
        AppHost.waitFor(() -> speed.getCheckedRadioButtonId() == R.id.flashing_slower);
    }

    @Test
    public void sceneIsSentAndShown() {
        connect();
        RecyclerView scenes = view(LightScenarioFragment.class, R.id.scene_list);
        clickItem(scenes, 5);
        // Scenes put the light in mode 2; position 5 is scene 5.
        AppHost.waitFor(() -> deviceLight().getSceneMode() == 5);
        assertEquals(2, deviceLight().getLightMode());
        ImageView chosen = scenes.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_color_item);
        // Positions count from 0 and drawables from 1, so position 5 shows the selected image
        // light_scene_6_s.
        assertEquals(R.mipmap.light_scene_6_s, shadowOf(chosen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eqPresetAndCustomBand() {
        connect();
        clickItem(view(EqFragment.class, R.id.eq_mode_list), 1);
        // The rock preset as the device stores it in attribute 4, chosen from list position 1.
        byte[] rock = {(byte) 0x81, 7, -2, 2, 4, -2, -2, 0, 4};
        AppHost.waitFor(() -> Arrays.equals(rock, host.heater.getAttr(4)));
        RecyclerView bands = view(EqFragment.class, R.id.eq_list);
        View band = bands.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.seek_bar);
        release(band, band.getWidth() / 2f, band.getHeight() / 4f); // progress 12: +4 dB
        // Band position 2 is array index 4. Its +4 matches the rock value there, so only the
        // leading byte differs: 0x81 after preset 1, 0x86 once the mode becomes custom 6.
        byte[] custom = {(byte) 0x86, 7, -2, 2, 4, -2, -2, 0, 4};
        custom[4] = 4;
        AppHost.waitFor(() -> Arrays.equals(custom, host.heater.getAttr(4)));
        assertEquals(6, host.app.getDataCtrl().getEqMode());
    }

    @Test
    public void bassAndTrebleKnobs() {
        connect();
        SoundControlViewTemp bass = view(EqFragment.class, R.id.eq_bass_vol);
        // Each touch on a knob sets the value at that point on its ring.
        release(bass, bass.getWidth(), bass.getHeight() / 2f); // three quarters round: +8
        // Byte 3 of attribute 11 holds the bass.
        AppHost.waitFor(() -> host.heater.getAttr(11)[3] == 8);
        SoundControlViewTemp treble = view(EqFragment.class, R.id.eq_treble_vol);
        release(treble, treble.getWidth() / 2f, 0); // the top: 0
        // The treble at 0 leaves every byte except bass at zero.
        assertArrayEquals(new byte[]{0, 0, 0, 8, 0, 0, 0, 0}, host.heater.getAttr(11));
    }

    @Test
    public void autoPlayGoesToTheDeviceAndAutoConnectStaysOnThePhone() {
        connect();
        ((RadioGroup) main.findViewById(R.id.main_bottom_group)).check(R.id.main_bottom_setting);
        AppHost.idle();
        view(SettingFragment.class, R.id.setting_auto_play).performClick();
        // Exactly one packet: auto-play is sent to the device.
        AppHost.waitFor(() -> host.heater.receivedData.size() == 1);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xAA, 2, 54, 1}, host.heater.receivedData.get(0));
        view(SettingFragment.class, R.id.setting_auto_connect).performClick();
        // Auto-connect only changes a phone preference; no packet is checked for it.
        assertFalse(host.app.getBoolean("KEY_IS_AUTO_CONNECT", true));
        host.link.drop();
        AppHost.waitFor(() -> !helper.isDevConnected());
        // With auto-connect off, a drop must not start a scan (compare
        // sccCommunicationReconnectsAfterTheDeviceDrops).
        assertFalse(host.app.sccCommunication.isScanning());
    }

    @Test
    public void factoryResetIsSentAfterTheConfirmation() {
        connect();
        view(SettingFragment.class, R.id.setting_reset).performClick();
        // The first click only opens the dialog; nothing is sent until it is confirmed.
        assertEquals(0, host.heater.receivedData.size());
        confirm();
        AppHost.waitFor(() -> host.heater.receivedData.size() == 1);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xAA, 2, 0x19, 0x0A}, host.heater.receivedData.get(0));
    }

    @Test
    public void manualShowsItsPages() {
        view(SettingFragment.class, R.id.setting_manual).performClick();
        ManualActivity manual = host.start(main, ManualActivity.class);
        // The manual list has 17 pages.
        assertEquals(17, ((RecyclerView) manual.findViewById(R.id.manual_list)).getAdapter().getItemCount());
    }

    @Test
    public void sccCommunicationReconnectsAfterTheDeviceDrops() {
        connect();
        host.link.drop();
        // With auto-connect left on, a drop starts a scan, and a new advertisement reconnects to
        // the same remote.
        AppHost.waitFor(() -> host.app.sccCommunication.isScanning());
        assertFalse(helper.isDevConnected());
        host.link.advertise();
        AppHost.waitFor(helper::isDevConnected);
        assertEquals(host.link.remote, host.app.getDataCtrl().getDevice());
    }

    @Test
    public void quitFinishesEveryScreen() {
        main.findViewById(R.id.title_power).performClick();
        confirm();
        // Confirming quit finishes MainActivity without any device connected.
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomTabsHandTheirIndexToMainActivity() {
        main.findViewById(R.id.title_search).performClick();
        BluetoothActivity bluetooth = host.start(main, BluetoothActivity.class);
        ((RadioGroup) bluetooth.findViewById(R.id.main_bottom_group)).check(R.id.main_bottom_eq);
        MainActivity next = host.start(bluetooth, MainActivity.class);
        assertTrue(bluetooth.isFinishing());
        // Index 2 is the eq page.
        assertEquals(2, ((ViewPager) next.findViewById(R.id.main_content)).getCurrentItem());
    }

    @Test
    public void logScreenTabsHandTheirIndexBack() {
        Intent open = new Intent(main, LogActivity.class);
        // Started for a result, so the log screen's tab choice comes back as a result.
        main.startActivityForResult(open, 0);
        LogActivity log = host.start(main, LogActivity.class);
        ((RadioGroup) log.findViewById(R.id.main_bottom_group)).check(R.id.main_bottom_eq);
        // The result is delivered to main by hand, using the code and intent that the log screen
        // set.
        shadowOf(main).receiveResult(open, shadowOf(log).getResultCode(), shadowOf(log).getResultIntent());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_content)).getCurrentItem());
    }

    /**
     * Filled by onEvent only while this test is registered with the default EventBus.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getAction());
    }

    @Test
    public void deviceRepliesAndNotificationsReachTheScreens() {
        connect();
        // Registering after connect keeps the connection's own events out of the list.
        EventBus.getDefault().register(this);
        SendHelper.Companion.setDeviceMute(true);
        SendHelper.Companion.setDeviceVolume(9);
        AppHost.waitFor(() -> events.contains("ACTION_DEVICE_VOLUME"));
        EventBus.getDefault().unregister(this);
        // Each request produces a log event, and each reply produces its own action, in the order
        // the requests were sent.
        assertEquals(Arrays.asList("ACTION_LOG_INFO", "ACTION_LOG_INFO", "ACTION_DEVICE_MUTE", "ACTION_DEVICE_VOLUME"), events);
        assertTrue(host.app.getDataCtrl().isMute());
        assertEquals(9, host.app.getDataCtrl().getVolume());

        // bass first, then treble; the screens get (treble, bass)
        host.heater.setAttr(11, new byte[]{0, 0, 0, 3, -1, -1, -1, -2});
        // Index 3 is the bass and index 7 is the treble.
        AppHost.waitFor(() -> host.app.getDataCtrl().getBassVolume() == 3);
        assertEquals(-2, host.app.getDataCtrl().getTrebleVolume());
        // a light state too short is dropped
        LightControlInfo light = helper.getDeviceInfo().getLightControlInfo();
        // Three bytes are shorter than deviceLight's layout, so this state must be ignored.
        host.heater.setAttr(7, new byte[]{0, 1, 2});
        // Sent after the short light state; once the bar shows 5, that earlier state has had its
        // turn.
        host.heater.setAttr(1, new byte[]{5});
        AppHost.waitFor(() -> ((IntervalCallBackSeekBar) view(HomeFragment.class, R.id.vol_sb)).getProgress() == 5);
        // Compared with ==, so the helper must still hold the very same object.
        assertTrue(light == helper.getDeviceInfo().getLightControlInfo());
    }
}
