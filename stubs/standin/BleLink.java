/*
 * Stand-in for the radio between the phone and the speaker-heater, under Robolectric: it puts a
 * HeaterDevice behind Robolectric's Bluetooth shadows. It advertises the device under its name (LE
 * scan results), accepts a GATT connection to it (one service with a write and a notify
 * characteristic of the given UUIDs), hands each write to the device, and sends the device's frames
 * back as notifications, cut to the negotiated MTU, once the phone has enabled them.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class BleLink {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public final HeaterDevice device;
    public final BluetoothDevice remote;
    private final UUID serviceUuid, writeUuid, notifyUuid;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notifyChar;
    private volatile boolean notifying;
    private volatile int mtu = 23;

    public BleLink(HeaterDevice device, UUID serviceUuid, UUID writeUuid, UUID notifyUuid) {
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.writeUuid = writeUuid;
        this.notifyUuid = notifyUuid;
        remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address);
        ShadowBluetoothDevice shadow = shadowOf(remote);
        shadow.setName(device.name);
        shadow.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadow.setGattConnectionInterceptor(this::accept);
        device.setSink(this::toPhone);
        device.setOnReboot(this::drop);
    }

    /** Advertises the device: a scan running now, or started later, finds it. Bluetooth must be on. */
    public void advertise() {
        byte[] name = device.name.getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[5 + name.length];
        adv[0] = 2; adv[1] = 0x01; adv[2] = 0x06;           // flags
        adv[3] = (byte) (name.length + 1); adv[4] = 0x09;   // complete local name
        System.arraycopy(name, 0, adv, 5, name.length);
        ScanResult result = new ScanResult(remote, ScanRecord.parseFromBytes(adv), -50, SystemClock.elapsedRealtimeNanos());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(remote, -50, adv);
        }
    }

    /** The device drops the link (it goes away or reboots). */
    public void drop() {
        handler.post(() -> {
            if (gatt != null) shadowOf(gatt).notifyDisconnection(device.address);
        });
    }

    private void accept(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(writeUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(notifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(notify);
        gatt = newGatt;
        notifyChar = notify;
        notifying = false;
        mtu = 23;
        device.reset();
        phone = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).setGattCallback(new Radio());
        handler.post(() -> shadowOf(newGatt).notifyConnection(device.address));
    }

    /** The device's frames go out as notifications of at most MTU - 3 bytes. */
    private void toPhone(byte[] frame) {
        handler.post(() -> {
            if (!notifying) return;
            for (int at = 0; at < frame.length; at += mtu - 3) {
                byte[] chunk = Arrays.copyOfRange(frame, at, Math.min(frame.length, at + mtu - 3));
                notifyChar.setValue(chunk);
                phone.onCharacteristicChanged(gatt, notifyChar, chunk);
            }
        });
    }

    /** Sees what the phone's stack reports to the app, and passes it on. */
    private class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) notifying = false;
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) mtu = newMtu;
            phone.onMtuChanged(g, newMtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD.equals(descriptor.getUuid()) && notifyUuid.equals(descriptor.getCharacteristic().getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            phone.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (writeUuid.equals(characteristic.getUuid())) {
                byte[] data = characteristic.getValue().clone();
                handler.post(() -> device.receive(data));
            }
            phone.onCharacteristicWrite(g, characteristic, status);
        }
    }
}
