/*
 * Checks that GroupManager writes its groups and their devices through host.app and that a new
 * GroupManager reads them back. Group 0 is built in with the my_device name. A group with id 7 is
 * added, gets devices and a new name, and one device is removed. A fresh instance then shows only
 * the surviving data, and a deletion is again seen by another new instance.
 */
package com.selvador.tower_heater.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import com.selvador.tower_heater.AppHost;
import com.selvador.tower_heater.R;
import com.selvador.tower_heater.adapter.DataTree;
import com.selvador.tower_heater.bean.BluetoothDeviceAttach;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The device groups are stored, and come back in a new GroupManager. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupManagerTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    private static BluetoothDeviceAttach device(String address, String alias) {
        // Each device is built from the default adapter for a fixed address, with an alias.
        return new BluetoothDeviceAttach(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), alias);
    }

    @Test
    public void groupsAndTheirDevicesAreStoredAndComeBack() {
        GroupManager groups = new GroupManager(host.app);
        // A new store starts with one group at index 0, named by the my_device string.
        assertEquals(host.app.getString(R.string.my_device), groups.getGroupList().get(0).getAlias());
        groups.addGroup(new DataTree<>(7L, "Kitchen", new java.util.ArrayList<>(), true));
        groups.addDevice(1, device("11:22:33:44:55:66", "Heater"));
        // Same address again: the device is not added twice, and the first alias "Heater" stays.
        groups.addDevice(1, device("11:22:33:44:55:66", "Heater again"));
        groups.addDevice(1, device("AA:BB:CC:DD:EE:FF", "Lamp"));
        // A device added to group 0; the check on the stored copy shows it is not kept.
        groups.addDevice(0, device("AA:BB:CC:DD:EE:00", "Mine"));
        groups.groupRename(1, "Living room");
        // Position 1 of group 1 is Lamp, since the duplicate was not added; the removed device is
        // returned.
        assertEquals("Lamp", groups.deleteDevice(1, 1).getAlias());

        // A new instance reads only what was stored.
        GroupManager stored = new GroupManager(host.app);
        assertEquals(2, stored.getGroupList().size());
        DataTree<BluetoothDeviceAttach> room = stored.getGroupList().get(1);
        assertEquals(7L, room.getId());
        assertEquals("Living room", room.getAlias());
        assertEquals(1, room.getSubItems().size());
        assertEquals("Heater", room.getSubItems().get(0).getAlias());
        assertEquals("11:22:33:44:55:66", room.getSubItems().get(0).getDevice().getAddress());
        assertTrue(stored.getGroupList().get(0).getSubItems().isEmpty()); // the first group keeps no devices

        stored.deleteGroup(1);
        // The deletion is also stored: a third instance sees only the built-in group.
        assertEquals(1, new GroupManager(host.app).getGroupList().size());
    }
}
