/*
 * Runs BtRcspManager against a simulated heater behind a BLE link, from connection and
 * authentication through commands to device notifications. setUp wires a listener that records
 * every connection status and an event callback that collects volume, EQ and light events in
 * arrival order; each test then connects link.remote and waits. The data handler runs on threads
 * of its own, so every wait polls through waitFor instead of idling the looper once.
 */
package com.jieli.bt_rcsp.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bt_rcsp.interfaces.BtRcspListener;
import com.jieli.connect.bean.BluetoothOption;
import com.jieli.rcsp.bean.device.EqInfo;
import com.jieli.rcsp.bean.device.LightControlInfo;
import com.jieli.rcsp.bean.device.VolumeInfo;
import com.jieli.rcsp.bean.parameter.GetSysInfoParam;
import com.jieli.rcsp.interfaces.rcsp.OnRcspEventCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspCommandCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BleLink;
import standin.HeaterDevice;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BtRcspManagerTest {
    private final List<Integer> statuses = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();
    private HeaterDevice heater;
    private BleLink link;
    private BtRcspManager manager;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH);
        BluetoothOption option = new BluetoothOption();
        heater = new HeaterDevice("Heater", "11:22:33:44:55:66");
        link = new BleLink(heater, option.getBleServiceUUID(), option.getBleWriteUUID(), option.getBleNotificationUUID());
        manager = new BtRcspManager(RuntimeEnvironment.getApplication(), option);
        manager.addOnBtRcspListener(new BtRcspListener() {
            @Override
            public void onConnection(BluetoothDevice device, int status) {
                statuses.add(status);
            }
        });
        manager.addOnRcspEventCallback(new OnRcspEventCallback() {
            @Override
            public void onVolumeChange(BluetoothDevice device, VolumeInfo info) {
                events.add(info);
            }

            @Override
            public void onEqChange(BluetoothDevice device, EqInfo info) {
                events.add(info);
            }

            @Override
            public void onLightControlInfo(BluetoothDevice device, LightControlInfo info) {
                events.add(info);
            }
        });
    }

    @After
    public void tearDown() {
        manager.destroy();
    }

    @Test
    public void connectAuthenticatesThenStartsRcspAndADropIsPassedOn() {
        // The expected statuses are 3 and then 1, with the device counted as authenticated and
        // only the target info command (opcode 3) having reached the heater.
        manager.connect(link.remote);
        waitFor(() -> statuses.contains(1));
        assertEquals(List.of(3, 1), statuses);
        assertTrue(manager.isAuthDevice(link.remote));
        assertEquals(List.of(3), heater.receivedOpCodes); // the target info

        // A dropped link must be reported as status 0 and clear the authenticated state.
        link.drop();
        waitFor(() -> statuses.contains(0));
        assertEquals(List.of(3, 1, 0), statuses);
        assertFalse(manager.isAuthDevice(link.remote));
    }

    @Test
    public void wrongAuthAnswerDropsTheLink() {
        // With an auth key the manager does not accept, the statuses go 3 then 0 and no command
        // reaches the heater, the target info included.
        heater.authKey = "OTHER-KEY".getBytes(StandardCharsets.US_ASCII);
        manager.connect(link.remote);
        waitFor(() -> statuses.contains(0));
        assertEquals(List.of(3, 0), statuses);
        assertFalse(manager.isAuthDevice(link.remote));
        assertTrue(heater.receivedOpCodes.isEmpty());
    }

    @Test
    public void commandRoundTripReachesItsCallback() {
        connect();
        List<CommandBase> replies = new ArrayList<>();
        // Function 0xFF with mask 1 << 1 (2) asks for system info; an error, a 2000 ms timeout
        // included, would arrive through onErrCode and fail the test.
        manager.sendCommandAsync(link.remote, new GetSysInfoCmd(new GetSysInfoParam((byte) 0xFF, 1 << 1)), 2000,
                new RcspCommandCallback() {
                    @Override
                    public void onCommandResponse(BluetoothDevice device, CommandBase command) {
                        replies.add(command);
                    }

                    @Override
                    public void onErrCode(BluetoothDevice device, BaseError error) {
                        throw new AssertionError(error.toString());
                    }
                });
        // Waits for both the command callback and the first volume event, since both come from
        // this exchange.
        waitFor(() -> !replies.isEmpty() && !events.isEmpty());
        SysInfoResponse response = ((GetSysInfoCmd) replies.get(0)).getResponse();
        assertEquals((byte) 0xFF, response.getFunction());
        assertEquals(1, response.getAttrs().get(0).getType());
        assertEquals(8, ((VolumeInfo) events.get(0)).getVolume());
    }

    @Test
    public void deviceNotificationsBecomeVolumeEqAndLightEvents() {
        connect();
        heater.setAttr(HeaterDevice.ATTR_VOLUME, new byte[]{12});
        // The first byte 3 is the mode and the other ten bytes are the values; isDynamic comes out
        // false.
        heater.setAttr(HeaterDevice.ATTR_EQ, new byte[]{3, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        // Hue 300 is the big-endian value 0x012C of the bytes 0x01, 0x2C; the three bytes after
        // the first give the RGB colour 10, 20, 30.
        heater.setAttr(HeaterDevice.ATTR_LIGHT, new byte[]{0x06, 10, 20, 30, 2, 5, 7, 0x01, 0x2C, 40, 60});
        // Each setAttr yields one event, in order, so indexes 0, 1 and 2 are the volume, EQ and
        // light events.
        waitFor(() -> events.size() == 3);

        assertEquals(12, ((VolumeInfo) events.get(0)).getVolume());
        assertEquals(16, ((VolumeInfo) events.get(0)).getMaxVol()); // from the target info
        EqInfo eq = (EqInfo) events.get(1);
        assertFalse(eq.isDynamic());
        assertEquals(3, eq.getMode());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, eq.getValue());
        LightControlInfo light = (LightControlInfo) events.get(2);
        assertEquals(2, light.getSwitchState());
        assertEquals(1, light.getLightMode());
        assertEquals(Color.rgb(10, 20, 30), light.getColor());
        assertEquals(2, light.getTwinkleMode());
        assertEquals(5, light.getTwinkleFreq());
        assertEquals(7, light.getSceneMode());
        assertEquals(300, light.getHue());
        assertEquals(40, light.getSaturation());
        assertEquals(60, light.getLuminance());
    }

    private void connect() {
        manager.connect(link.remote);
        waitFor(() -> statuses.contains(1));
    }

    /**
     * Runs the main looper (GATT events, the device, the callbacks) until the condition holds; the
     * RCSP data handler works on its own threads meanwhile.
     */
    private static void waitFor(BooleanSupplier condition) {
        // 5 s of wall clock, since the handler threads run in real time; the idle after the loop
        // delivers callbacks posted by the final step.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
