/*
 * Drives FileTranslateHelper against a simulated heater reached over a BLE link, checking the
 * callback order, the bytes that arrive and how a transfer ends. setUp advertises the heater,
 * scans until a device named Heater is found and connects, waiting for connection status 1; each
 * test then starts transfers through transfer and reads what the heater got through received. The
 * events list records every callback in order as text, and FileDevice answers or withholds the
 * start and stop commands the helper sends.
 */
package com.jieli.bluetooth.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BleLink;
import standin.HeaterDevice;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTranslateHelperTest {
    private static final String ADDRESS = "11:22:33:44:55:66";
    private final BluetoothOption option = BluetoothOption.createDefaultOption();
    private final FileDevice heater = new FileDevice();
    private final List<Integer> connections = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private BluetoothDevice found;
    private BleLink link;
    private JL_BluetoothManager manager;

    /** The heater, taking file transfers: it accepts their start and stop, and may stop one itself. */
    private static class FileDevice extends HeaterDevice {
        /**
         * -1 means the device never stops a transfer itself; any value from 0 up is sent once as
         * the reason byte.
         */
        int stopReason = -1;
        boolean answerStop = true;

        FileDevice() {
            super("Heater", ADDRESS);
        }

        /**
         * Opcodes 22 and 23 are handled here rather than by the base class: each is recorded in
         * receivedOpCodes and answered with a parameterless frame built from its first payload
         * byte, except that 23 goes unanswered while answerStop is false. Any other opcode goes to
         * the base class; after an opcode 1 is handled while stopReason is not negative, the
         * device sends its own opcode 23 frame carrying that reason, then resets stopReason to -1
         * so it fires only once.
         */
        @Override
        protected void onFrame(int flag, int opCode, byte[] payload) {
            if (opCode == 22 || opCode == 23) {
                receivedOpCodes.add(opCode);
                if (opCode == 23 && !answerStop) return;
                send(frame(false, false, opCode, 0, payload[0] & 0xFF, -1, new byte[0]));
                return;
            }
            super.onFrame(flag, opCode, payload);
            if (opCode == 1 && stopReason >= 0) {
                send(frame(true, false, 23, 0, 0x40, -1, new byte[]{(byte) stopReason}));
                stopReason = -1;
            }
        }
    }

    /**
     * Each callback is recorded as a string so a test can compare the whole sequence with one
     * assertEquals; progress goes through float-to-string, so expected text must be built from the
     * same float arithmetic.
     */
    private final FileTranslateHelper.TranslateCallback callback = new FileTranslateHelper.TranslateCallback() {
        @Override
        public void onStarted() {
            events.add("started");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onFail(int code, String msg) {
            events.add("fail " + code);
        }

        @Override
        public void onProgress(float progress) {
            events.add("progress " + progress);
        }
    };

    @Before
    public void setUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Unlike the reconnect test, location permission is granted so the scan started below can
        // run.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        link = new BleLink(heater, option.getBleServiceUUID(), option.getBleWriteUUID(), option.getBleNotificationUUID());
        link.advertise();
        DeviceAddrManager.init(app);
        // Syncs an empty history list, so the run starts with no saved devices.
        DeviceAddrManager.getInstance().syncHistoryBluetoothDeviceRecord(new ArrayList<>());
        manager = JL_BluetoothManager.getInstance(app);
        manager.configure(option);
        manager.addEventListener(new BluetoothCallbackImpl() {
            @Override
            public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
                if ("Heater".equals(device.getName())) found = device;
            }

            @Override
            public void onConnection(BluetoothDevice device, int status) {
                connections.add(status);
            }
        });
        // scan(8) starts discovery; the looper runs until the listener has seen the heater, then
        // connect waits for status 1 in connections.
        manager.scan(8);
        waitFor(() -> found != null);
        manager.connect(found);
        waitFor(() -> connections.contains(1));
    }

    @After
    public void tearDown() {
        manager.destroy();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(10, condition);
    }

    /** Runs the main looper, moving the clock on by the step a turn, until the condition holds. */
    private static void waitFor(int stepMs, BooleanSupplier condition) throws InterruptedException {
        // At most 500 turns: with the default 10 ms step that is 5 s of looper time, with 100 ms
        // it is 50 s, enough for stop timeouts; the final assertion turns a timeout into a test
        // failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    private FileTranslateHelper transfer(byte[] data) {
        FileTranslateHelper helper = new FileTranslateHelper(false, "tone.wav");
        helper.setData(data);
        helper.setTranslateCallback(callback);
        helper.startFileTranslate();
        return helper;
    }

    private byte[] received() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Joins the packets in the order received, so comparing with the source array checks both
        // content and order.
        for (byte[] packet : heater.receivedData) out.write(packet, 0, packet.length);
        return out.toByteArray();
    }

    @Test
    public void allDataIsSentThenTheTransferStopsAndFinishes() throws Exception {
        byte[] data = new byte[600];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        FileTranslateHelper helper = transfer(data);
        waitFor(() -> events.contains("finish"));
        assertArrayEquals(data, received());
        // 600 bytes go out as packets of 256, 256 and 88: progress is reported before each packet
        // (0, 256/600, 512/600) and 1.0 after the last, then a single stop (opcode 23) is sent and
        // answered before finish.
        assertEquals(Arrays.asList("started", "progress 0.0", "progress " + 256 / 600f, "progress " + 512 / 600f,
                "progress 1.0", "finish"), events);
        assertEquals(1, heater.receivedOpCodes.stream().filter(op -> op == 23).count());
        assertFalse(helper.isSending());

        // neither the finished helper nor one not started yet has a transfer to fail
        new FileTranslateHelper(false, "next.wav").setTranslateCallback(callback);
        // Dropping the link after the transfer has finished must add no fail event, neither from
        // the finished helper nor from the new one that only has a callback set.
        link.drop();
        waitFor(() -> connections.contains(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("finish", events.get(events.size() - 1));
    }

    @Test
    public void aFailedPacketTheDeviceStoppingOrAnUnansweredStopEndsTheTransfer() throws Exception {
        // the device's MTU is too small for a packet: it can't be sent
        DeviceStatusManager.getInstance().updateDeviceMaxCommunicationMtu(found, 100);
        FileTranslateHelper helper = transfer(new byte[600]);
        waitFor(() -> events.contains("fail 3"));
        assertFalse(helper.isSending());

        // MTU back to 530 so 256-byte packets fit again; events is cleared, but this test never
        // clears heater.receivedData or receivedOpCodes.
        DeviceStatusManager.getInstance().updateDeviceMaxCommunicationMtu(found, 530);
        events.clear();
        heater.stopReason = 5;
        // a transfer too long to end before the stop is handled, however the threads run
        helper = transfer(new byte[256 * 400]);
        waitFor(() -> events.contains("fail 5"));
        // Runs the looper for another 100 ms of clock and again after a real pause, so any packet
        // or callback still queued after the stop would reach events before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        // each packet follows a progress report: none comes, nor a finish, once the stop is handled
        int stopped = events.indexOf("fail 5");
        assertEquals("fail 5", events.get(events.size() - 1));
        assertFalse(events.contains("finish"));
        // Events before fail 5 are started plus one progress per packet, so at most stopped - 1
        // packets can have reached the heater; e.g. with fail 5 at index 4, no more than 3.
        assertTrue(heater.receivedData.size() <= stopped - 1);
        assertFalse(helper.isSending());

        // the device never answers the stop: it times out once, resent, and the transfer fails
        events.clear();
        heater.answerStop = false;
        helper = transfer(new byte[10]);
        // Steps of 100 ms let the looper clock reach the stop's timeout; the further 3 s shows no
        // stops are sent beyond the counted ones after fail 7.
        waitFor(100, () -> events.contains("fail 7"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // receivedOpCodes is never cleared in this test, so 5 counts every opcode 23 the heater
        // has received since setUp, not only those of this last transfer.
        assertEquals(5, heater.receivedOpCodes.stream().filter(op -> op == 23).count());
        assertFalse(helper.isSending());
    }
}
