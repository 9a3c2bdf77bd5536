/*
 * Stand-in for the classic (SPP) radio between the phone and the speaker-heater, under Robolectric:
 * the RFCOMM socket that Robolectric's shadow hands the phone is wired to a HeaterDevice. What the
 * phone writes reaches the device; the device's frames come out of the phone's socket input.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.UUID;

public class SppLink {
    public final HeaterDevice device;
    public final BluetoothDevice remote;
    private final PipedOutputStream toPhone;

    public SppLink(HeaterDevice device, UUID sppUuid) throws IOException {
        this.device = device;
        remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address);
        shadowOf(remote).setName(device.name);
        shadowOf(remote).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        // Robolectric hands every caller the same socket: this one is the phone's too.
        ShadowBluetoothSocket socket = shadowOf(remote.createRfcommSocketToServiceRecord(sppUuid));
        toPhone = socket.getInputStreamFeeder();
        PipedInputStream fromPhone = socket.getOutputStreamSink();
        Handler handler = new Handler(Looper.getMainLooper());
        device.reset();
        device.setSink(frame -> {
            try {
                toPhone.write(frame);
                toPhone.flush();
            } catch (IOException ignored) {
            }
        });
        device.setOnReboot(this::drop);
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[1024];
            try {
                for (int len; (len = fromPhone.read(buf)) > 0; ) {
                    byte[] data = Arrays.copyOf(buf, len);
                    handler.post(() -> device.receive(data));
                }
            } catch (IOException ignored) {
            }
        }, "SppLink");
        reader.setDaemon(true);
        reader.start();
    }

    /** The device drops the link: the phone's socket input ends. */
    public void drop() {
        try {
            toPhone.close();
        } catch (IOException ignored) {
        }
    }
}
