/*
 * Tests DeviceAddrManager's history of saved Bluetooth device addresses: its size limit with
 * least-recently-used removal, clearing, and that finalizing a released instance leaves a newly
 * initialised one in place. Each test starts from the emptied store that setUp prepares.
 */
package com.jieli.bluetooth.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceAddrManagerTest {
    private DeviceAddrManager manager;

    @Before
    public void setUp() {
        // The history store outlives a test: it moves to this test's context, empty.
        DeviceAddrManager.init(RuntimeEnvironment.getApplication());
        manager = DeviceAddrManager.getInstance();
        manager.syncHistoryBluetoothDeviceRecord(new ArrayList<>());
    }

    private static String address(int n) {
        // Only the last octet varies, written as two hex digits: 10 gives 11:22:33:44:55:0A.
        return String.format("11:22:33:44:55:%02X", n);
    }

    private void save(int n) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address(n));
        manager.saveBluetoothDeviceAddr(device, 0);
    }

    /**
     * Addresses in the order the store lists them, oldest first, as the least-recently-used test
     * expects.
     */
    private List<String> history() {
        List<String> addresses = new ArrayList<>();
        for (HistoryBluetoothDevice device : manager.getHistoryBtDeviceList()) addresses.add(device.getAddress());
        return addresses;
    }

    @Test
    public void fullHistoryDropsTheLeastRecentlyUsedDevice() {
        for (int i = 0; i < 10; i++) save(i);
        save(0); // used again: now the most recent
        save(10);
        List<String> expected = new ArrayList<>();
        // Eleven distinct addresses pass through a history that keeps ten: re-saving 0 moved it
        // behind 9, so 1 became the oldest and is the one dropped.
        for (int i : Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 0, 10)) expected.add(address(i));
        assertEquals(expected, history());
    }

    @Test
    public void clearedHistoryStaysClearedAfterTheNextSave() {
        save(1);
        manager.clearHistoryDeviceList();
        save(2);
        // Address 1 does not come back after the save that follows clearing.
        assertEquals(Collections.singletonList(address(2)), history());
    }

    @Test
    public void finalizingAReleasedInstanceLeavesTheNewOneInPlace() throws Throwable {
        manager.release();
        DeviceAddrManager.init(RuntimeEnvironment.getApplication());
        DeviceAddrManager live = DeviceAddrManager.getInstance();
        // The released instance's finalizer must not undo the new init or replace the live
        // instance.
        manager.finalize();
        assertTrue(DeviceAddrManager.isInit());
        assertSame(live, DeviceAddrManager.getInstance());
    }
}
