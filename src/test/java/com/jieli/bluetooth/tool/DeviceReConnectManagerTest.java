/*
 * Checks that when the reconnect started by fastConnect cannot begin its BLE scan for the saved
 * history device, the scan is not retried at once but waits for the next round. A history record
 * of type 0 is synced into DeviceAddrManager, location permission is withheld, and a listener
 * records each discovery start with whether it was BLE. The main looper is idled until a start
 * appears and then given 300 ms more, and exactly one BLE start must have been recorded.
 */
package com.jieli.bluetooth.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceReConnectManagerTest {

    @Test
    public void scanThatCannotStartIsTriedAgainOnlyOnTheNextRound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // No location permission, so the BLE scan for the history device cannot start.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        DeviceAddrManager.init(app);
        DeviceAddrManager.getInstance().syncHistoryBluetoothDeviceRecord(Collections.singletonList(
                new HistoryBluetoothDevice().setName("Heater").setType(0).setAddress("11:22:33:44:55:66")));
        JL_BluetoothManager manager = JL_BluetoothManager.getInstance(app);
        List<Boolean> scans = new CopyOnWriteArrayList<>();
        manager.addEventListener(new BluetoothCallbackImpl() {
            @Override
            public void onDiscoveryStatus(boolean bBle, boolean bStart) {
                // Only starts are kept; bBle true marks a BLE scan, which is the only kind
                // expected here.
                if (bStart) scans.add(bBle);
            }
        });
        try {
            assertTrue(manager.getBluetoothOperation().fastConnect());
            // Up to 200 turns of 10 ms each, about 2 s of real time, for the first start; if none
            // comes, scans stays empty and the assertion below fails.
            for (int i = 0; i < 200 && scans.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            Thread.sleep(300); // the next round is 10 s away
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singletonList(true), scans);
        } finally {
            // destroy runs in finally so the manager is torn down even when an assertion fails.
            manager.destroy();
        }
    }
}
