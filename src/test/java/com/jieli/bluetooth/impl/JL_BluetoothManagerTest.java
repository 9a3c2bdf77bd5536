/*
 * Drives JL_BluetoothManager under Robolectric against HeaterDevice peers reached over BleLink or
 * SppLink. It covers scanning, connecting, commands and their replies, resends and timeouts,
 * dropped links, history records and classic discovery broadcasts. setUp enables the adapter,
 * grants permissions, advertises the heater, empties the shared history store and configures the
 * singleton manager with a default BluetoothOption whose UUIDs the link also uses; tearDown
 * destroys the manager. The shared listener records discoveries, connection statuses, errors and
 * device-sent commands into fields that tests poll through waitFor.
 */
package com.jieli.bluetooth.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.NotifyCommunicationWayCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.CommandCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceReConnectManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.rcsp.bean.command.file_op.StopLrcGetCmd;
import com.jieli.rcsp.bean.parameter.NotifyCommunicationWayParam;
import com.jieli.rcsp.interfaces.callback.IActionCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspCommandCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BleLink;
import standin.HeaterDevice;
import standin.SppLink;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JL_BluetoothManagerTest {
    /**
     * One address serves as the heater's own, and the tests expect it back as the EDR address and
     * as the history address.
     */
    private static final String ADDRESS = "11:22:33:44:55:66";
    /**
     * The link and the manager both take their UUIDs from this option, so they agree on the
     * service and characteristics.
     */
    private final BluetoothOption option = BluetoothOption.createDefaultOption();
    private final HeaterDevice heater = new HeaterDevice("Heater", ADDRESS);
    /**
     * Statuses from onConnection, in the order reported; connect() treats 1 as connected, and a
     * dropped link adds 0.
     */
    private final List<Integer> connections = new ArrayList<>();
    /**
     * Codes passed to the listener's onError, kept apart from the codes a command callback
     * receives.
     */
    private final List<Integer> errors = new ArrayList<>();
    /**
     * Commands the device sends to the app, such as the attribute update that follows a set
     * command.
     */
    private final List<CommandBase> deviceCommands = new ArrayList<>();
    /**
     * Set only for the device named Heater, so another advertiser seen in the same scan does not
     * replace it.
     */
    private BluetoothDevice found;
    private BleLink link;
    private JL_BluetoothManager manager;

    private final BluetoothCallbackImpl listener = new BluetoothCallbackImpl() {
        @Override
        public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
            if ("Heater".equals(device.getName())) found = device;
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            connections.add(status);
        }

        @Override
        public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
            deviceCommands.add(command);
        }

        @Override
        public void onError(BaseError error) {
            errors.add(error.getCode());
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Switches the shadow adapter on and grants the Bluetooth and location permissions before
        // any scan or connection.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        link = new BleLink(heater, option.getBleServiceUUID(), option.getBleWriteUUID(), option.getBleNotificationUUID());
        // Advertising now lets every test's scan find the heater without further steps.
        link.advertise();
        // The history store outlives a test: it moves to this test's context, empty.
        DeviceAddrManager.init(app);
        DeviceAddrManager.getInstance().syncHistoryBluetoothDeviceRecord(new ArrayList<>());
        manager = JL_BluetoothManager.getInstance(app);
        manager.configure(option);
        manager.addEventListener(listener);
    }

    @After
    public void tearDown() {
        // setUp obtains the manager again for every test, so each test destroys the one it used.
        manager.destroy();
    }

    /**
     * Runs the main looper, moving the clock on by 10 ms a turn, and gives the work threads time,
     * until the condition holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 turns, which is 5 s of looper time and at least 2.5 s of real sleep; after
        // that, the final assertion fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Scans, waits until the listener has recorded the Heater, connects to it and waits for status
     * 1; the found device is returned for calls that name a device.
     */
    private BluetoothDevice connect() throws InterruptedException {
        manager.scan(8);
        waitFor(() -> found != null);
        manager.connect(found);
        waitFor(() -> connections.contains(1));
        return found;
    }

    /**
     * Counts every copy of an opcode the heater received, so resends add to the total.
     */
    private int sent(int opCode) {
        return Collections.frequency(heater.receivedOpCodes, opCode);
    }

    @Test
    public void connectionIsReportedAfterTheTargetInfo() throws Exception {
        BluetoothDevice device = connect();
        // connect() only waits for status 1, so the order of the statuses before it is checked
        // here.
        assertEquals(Arrays.asList(3, 1), connections);
        assertEquals(3, (int) heater.receivedOpCodes.get(0));
        // Once connected, the device info kept by DeviceStatusManager holds the heater's address
        // as its EDR address.
        assertEquals(ADDRESS, DeviceStatusManager.getInstance().getDeviceInfo(device).getEdrAddr());
        assertEquals(device, manager.getConnectedDevice());
        waitFor(() -> sent(7) == 1); // the storage query that follows a connection
    }

    @Test
    public void scanInSecondsFindsADeviceThatAdvertisesAfterItBegan() throws Exception {
        BleLink late = new BleLink(new HeaterDevice("Late", "11:22:33:44:55:88"), option.getBleServiceUUID(),
                option.getBleWriteUUID(), option.getBleNotificationUUID());
        List<String> names = new ArrayList<>();
        // A second listener collects every name, because the shared one keeps only the Heater.
        manager.addEventListener(new BluetoothCallbackImpl() {
            @Override
            public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
                names.add(device.getName());
            }
        });
        manager.scan(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The late device was built before the scan began but advertises only 300 ms of looper
        // time into it.
        late.advertise();
        waitFor(() -> names.contains("Late"));
    }

    @Test
    public void classicDeviceConnectsOverSpp() throws Exception {
        // This device is never scanned for: SppLink exposes its remote BluetoothDevice, which is
        // connected to directly.
        HeaterDevice classic = new HeaterDevice("Heater SPP", "11:22:33:44:55:77");
        SppLink spp = new SppLink(classic, option.getSppUUID());
        manager.connect(spp.remote);
        waitFor(() -> connections.contains(1));
        assertEquals(3, (int) classic.receivedOpCodes.get(0));
        // The link must be recorded as SPP on the operation, not only reported through status 1.
        assertTrue(manager.getBluetoothOperation().isConnectedSppDevice(spp.remote));
    }

    @Test
    public void replyReachesTheCommandCallback() throws Exception {
        connect();
        CommandBase[] reply = new CommandBase[1];
        // The mask sets one bit per attribute number, asking for volume and light in one request.
        manager.sendCommandAsync(CommandBuilder.buildGetPublicSysInfoCmd(1 << HeaterDevice.ATTR_VOLUME | 1 << HeaterDevice.ATTR_LIGHT), 2000, new CommandCallback() {
            @Override
            public void onCommandResponse(CommandBase cmd) {
                reply[0] = cmd;
            }

            @Override
            public void onErrCode(BaseError error) {
                fail(error.toString());
            }
        });
        waitFor(() -> reply[0] != null);
        List<AttrBean> attrs = ((GetSysInfoCmd) reply[0]).getResponse().getAttrs();
        // Exactly the two requested attributes come back, volume first, each with the bytes the
        // heater holds.
        assertEquals(2, attrs.size());
        assertArrayEquals(heater.getAttr(HeaterDevice.ATTR_VOLUME), attrs.get(0).getAttrData());
        assertArrayEquals(heater.getAttr(HeaterDevice.ATTR_LIGHT), attrs.get(1).getAttrData());
    }

    @Test
    public void setCommandChangesTheDeviceAndItsNotificationReachesTheListener() throws Exception {
        connect();
        // With no callback, the result is seen through the device's own update, which the listener
        // records in deviceCommands.
        manager.sendCommandAsync(CommandBuilder.buildSetHighAndBassCmd(3, -2), 2000, null);
        waitFor(() -> !deviceCommands.isEmpty());
        // The same bytes must appear both in the heater's stored attribute and in the update it
        // sends back.
        byte[] value = {-1, -1, -1, -2, 0, 0, 0, 3};
        assertArrayEquals(value, heater.getAttr(HeaterDevice.ATTR_HIGH_BASS));
        AttrBean attr = ((UpdateSysInfoCmd) deviceCommands.get(0)).getParam().getAttrBeanList().get(0);
        assertEquals(HeaterDevice.ATTR_HIGH_BASS, attr.getType());
        assertArrayEquals(value, attr.getAttrData());
    }

    @Test
    public void unansweredCommandIsResentThenTimesOut() throws Exception {
        connect();
        // The command below also goes out as opcode 7, so the query that follows connecting is
        // awaited first and counted exactly once.
        waitFor(() -> sent(7) == 1);
        heater.answering = false;
        BaseError[] error = new BaseError[1];
        manager.sendCommandAsync(CommandBuilder.buildGetPublicSysInfoCmd(2), 500, new CommandCallback() {
            @Override
            public void onCommandResponse(CommandBase cmd) {
                fail(cmd.toString());
            }

            @Override
            public void onErrCode(BaseError e) {
                error[0] = e;
            }
        });
        waitFor(() -> error[0] != null);
        // 1 from the connection query, plus 1 send and 4 resends, makes 6.
        assertEquals(6, sent(7)); // sent once and resent four times
        assertEquals(7, error[0].getCode());
        // The timeout reaches both the command callback and the listener's onError, each exactly
        // once, with code 7.
        assertEquals(Collections.singletonList(7), errors);
    }

    @Test
    public void droppedLinkFailsThePendingCommandAndReportsTheDisconnection() throws Exception {
        BluetoothDevice device = connect();
        heater.answering = false;
        List<Integer> codes = new ArrayList<>();
        RcspCommandCallback callback = new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase cmd) {
                fail(cmd.toString());
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                codes.add(error.getCode());
            }
        };
        manager.sendCommandAsync(device, CommandBuilder.buildGetPublicSysInfoCmd(2), 2000, callback);
        // Waits until the heater has received a third opcode before the link is dropped.
        waitFor(() -> heater.receivedOpCodes.size() == 3);
        link.drop();
        waitFor(() -> connections.contains(0));
        assertNull(manager.getConnectedDevice());
        manager.sendCommandAsync(device, CommandBuilder.buildGetPublicSysInfoCmd(2), 2000, callback);
        waitFor(() -> codes.size() == 2);
        // The pending command failed with 2 when the link dropped; the new one, sent to the now
        // disconnected device, fails with 12290, the same code a command gets when no device is
        // connected.
        assertEquals(Arrays.asList(2, 12290), codes);
    }

    @Test
    public void historyDeviceIsAddedOnConnectionAndRemovedAfterDisconnecting() throws Exception {
        connect();
        // Connecting alone adds the heater to the history as its first entry.
        HistoryBluetoothDevice history = manager.getHistoryBluetoothDeviceList().get(0);
        assertEquals(ADDRESS, history.getAddress());
        HistoryBluetoothDevice[] removed = new HistoryBluetoothDevice[1];
        manager.removeHistoryDevice(history, new IActionCallback<HistoryBluetoothDevice>() {
            @Override
            public void onSuccess(HistoryBluetoothDevice device) {
                removed[0] = device;
            }

            @Override
            public void onError(BaseError error) {
                fail(error.toString());
            }
        });
        waitFor(() -> removed[0] != null);
        // Removing the history record of the connected device also disconnects it, which appends
        // status 0.
        assertEquals(Arrays.asList(3, 1, 0), connections);
        assertTrue(manager.getHistoryBluetoothDeviceList().isEmpty());
    }

    @Test
    public void commandWithoutAConnectedDeviceFailsToItsCallback() {
        BaseError[] error = new BaseError[1];
        manager.sendCommandAsync(CommandBuilder.buildGetPublicSysInfoCmd(2), 2000, new CommandCallback() {
            @Override
            public void onCommandResponse(CommandBase cmd) {
                fail(cmd.toString());
            }

            @Override
            public void onErrCode(BaseError e) {
                error[0] = e;
            }
        });
        // Checked without waitFor, so the error must reach the callback before sendCommandAsync
        // returns.
        assertEquals(12290, error[0].getCode());
    }

    @Test
    public void failedLyricStopWithoutALyricCallbackIsAnswered() throws Exception {
        connect();
        // Either a reply or an error counts, because the test only needs the command to be
        // answered.
        boolean[] answered = new boolean[1];
        manager.sendCommandAsync(new StopLrcGetCmd(), 2000, new CommandCallback() {
            @Override
            public void onCommandResponse(CommandBase cmd) {
                answered[0] = true;
            }

            @Override
            public void onErrCode(BaseError error) {
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);
        // Extra looper time lets anything posted after the answer also run inside the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void newClassicWayStoresTheEdrAddressInHistory() throws Exception {
        String edr = "AA:BB:CC:DD:EE:01";
        heater.targetInfo.put(2, new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, 0x01,
                0x11, 0x22, 0x33, 0x44, 0x55, 0x66}); // EDR address, then the BLE address
        connect();
        // Param 1 with no callback; the history entry then changes to the EDR address given under
        // target info key 2 and gets type 1.
        manager.sendCommandAsync(new NotifyCommunicationWayCmd(new NotifyCommunicationWayParam(1)), 2000, null);
        waitFor(() -> edr.equals(manager.getHistoryBluetoothDeviceList().get(0).getAddress()));
        assertEquals(1, manager.getHistoryBluetoothDeviceList().get(0).getType());
    }

    @Test
    public void finalizingAnOldManagerLeavesTheNewOneInPlace() throws Throwable {
        JL_BluetoothManager old = manager;
        old.destroy();
        manager = JL_BluetoothManager.getInstance(RuntimeEnvironment.getApplication());
        // Taken before finalize so that it can be compared afterwards.
        DeviceReConnectManager reconnect = DeviceReConnectManager.getInstance(manager.getBluetoothOperation());
        // Finalizing the destroyed manager must leave both the new singleton and the reconnect
        // manager built for its operation untouched.
        old.finalize();
        assertSame(manager, JL_BluetoothManager.getInstance(RuntimeEnvironment.getApplication()));
        assertSame(reconnect, DeviceReConnectManager.getInstance(manager.getBluetoothOperation()));
    }

    /** The platform sends a discovery broadcast; the main looper delivers it. */
    private static void platform(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent found(BluetoothDevice device) {
        return new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
    }

    /**
     * A remote device with the SPP test's name and address, with its shadow type set to classic.
     */
    private static BluetoothDevice classicDevice() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:77");
        shadowOf(device).setName("Heater SPP");
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        return device;
    }

    @Test
    public void bleScanStartedDuringClassicDiscoveryRunsUntilItsTimeout() {
        IBluetoothOperation op = manager.getBluetoothOperation();
        // These durations are milliseconds: three seconds of looper time below end the BLE scan.
        op.startDeviceScan(8000);
        platform(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        op.startBLEScan(3000);
        // The FINISHED broadcast for the discovery that the BLE scan cancelled must not end
        // scanning, and exactly one LE scan callback stays registered.
        platform(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)); // the cancelled discovery
        assertTrue(op.isScanning());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        assertEquals(1, scanner.getScanCallbacks().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(op.isScanning());
        // The timeout both stops scanning and unregisters the LE callback.
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }

    @Test
    public void finishedClassicDiscoveryKeepsItsDevices() {
        BluetoothDevice classic = classicDevice();
        IBluetoothOperation op = manager.getBluetoothOperation();
        // A 2000 ms device scan, during which the device is found before the timeout.
        op.startDeviceScan(2000);
        platform(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        platform(found(classic));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the timeout cancels it
        platform(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Devices found stay listed after the discovery finishes.
        assertEquals(Collections.singletonList(classic), op.getDiscoveredBluetoothDevices());
    }

    @Test
    public void restartedClassicDiscoveryStillReportsDevices() {
        BluetoothDevice classic = classicDevice();
        List<BluetoothDevice> devices = new ArrayList<>();
        manager.addEventListener(new BluetoothCallbackImpl() {
            @Override
            public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
                devices.add(device);
            }
        });
        IBluetoothOperation op = manager.getBluetoothOperation();
        op.startDeviceScan(8000);
        platform(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        // Starting again while discovery runs makes the platform finish the first discovery and
        // start a new one, which the broadcasts below replay.
        op.startDeviceScan(8000);
        platform(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)); // the cancelled discovery
        platform(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        platform(found(classic));
        // The device is reported once, from the restarted discovery, and the FINISHED broadcast of
        // the cancelled discovery did not stop scanning.
        assertEquals(Collections.singletonList(classic), devices);
        assertTrue(op.isScanning());
    }
}
