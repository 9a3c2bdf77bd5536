package com.selvador.tower_heater;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.selvador.tower_heater.activity.BluetoothActivity;
import com.selvador.tower_heater.activity.MainActivity;
import com.selvador.tower_heater.activity.WelcomeActivity;
import com.selvador.tower_heater.base.AppContent;
import com.selvador.tower_heater.bluetooth.BluetoothHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BleLink;
import standin.HeaterDevice;

/**
 * The app's host under Robolectric: a phone with Bluetooth and location on and the permissions
 * granted, AppContent made from the manifest with its services bound for real
 * (robolectric.bindRealServices), and the device stand-in in radio range.
 */
public class AppHost {
    public static final String DEVICE_ADDRESS = "11:22:33:44:55:66";
    /**
     * Strong references to retired SDK managers. They stay reachable for the whole run, so their
     * finalizers never clear the singletons the next test makes.
     */
    private static final List<Object> RETIRED = new ArrayList<>();
    public final AppContent app;
    public final HeaterDevice heater = new HeaterDevice(BluetoothActivity.DEVICE_NAME, DEVICE_ADDRESS);
    public final BleLink link;

    /**
     * Needs @LazyApplication(ON): the phone grants the manifest's permissions before the app starts.
     */
    public AppHost() {
        // The application does not exist yet under lazy loading, so the grant goes through the
        // system context. It must come before getApplication(), which creates AppContent.
        shadowOf(new ContextWrapper(ActivityThread.currentActivityThread().getSystemContext())).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // With LazyApplication ON, this call creates AppContent, after the permissions are in
        // place.
        app = (AppContent) RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // As the platform does (and Robolectric does not), the call state comes with an empty number.
        ReflectionHelpers.setField(shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)), "incomingPhoneNumber", "");
        // The SDK's history store outlives a Robolectric test: it moves to this one's app, empty.
        DeviceAddrManager.init(app);
        DeviceAddrManager.getInstance().syncHistoryBluetoothDeviceRecord(new ArrayList<>());
        BluetoothOption option = JL_BluetoothManager.getInstance(app).getBluetoothOption();
        link = new BleLink(heater, option.getBleServiceUUID(), option.getBleWriteUUID(), option.getBleNotificationUUID());
        // Runs whatever AppContent posted while starting, so each test begins with the main looper
        // drained.
        idle();
    }

    /**
     * The singletons outlive a Robolectric test: the next test's AppContent makes them anew. The
     * SDK's finalizers would clear the new ones, so the old ones are kept from the collector.
     */
    public void close() throws ReflectiveOperationException {
        // Taken before destroy() so that RETIRED holds the very instance being shut down.
        JL_BluetoothManager manager = JL_BluetoothManager.getInstance(app);
        RETIRED.add(manager);
        manager.destroy();
        // Clears BluetoothHelper's static instance, so the next test's getInstance() builds one
        // bound to its own app.
        Field helper = BluetoothHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /**
     * The launcher's intent (WelcomeActivity), on to MainActivity after its second.
     */
    public MainActivity launch() {
        return start(welcome(), MainActivity.class);
    }

    public Activity welcome() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    /**
     * The activity that the given one starts next, made from its intent and shown.
     */
    public <T extends Activity> T start(Activity from, Class<T> type) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Polls because the start can be posted late; WelcomeActivity moves on only after a delay.
        // getNextStartedActivity() consumes the intent, so each call sees the next start.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails the test if a different activity was started next.
        assertTrue(next[0].getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, next[0]).setup();
        // Lets the new screen's posted work, such as fragment setup, run before it is returned.
        idle();
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, and gives the app's threads time, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of a 5 ms sleep, about 5 s plus looper time, before "timed out". The
        // sleep gives the SDK's own threads a chance to run.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Treated as a test failure, not swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The activity's window as a PNG under target/screens (native graphics).
     */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; an existing directory is fine.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
