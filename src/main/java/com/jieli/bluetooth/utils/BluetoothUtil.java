package com.jieli.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.jieli.bluetooth.bean.BluetoothOption;

import java.security.SecureRandom;
import java.util.List;

/**
 * 蓝牙工具
 */
public class BluetoothUtil {

    public static String printBtDeviceInfo(BluetoothDevice device) {
        if (device == null) return "null";
        return "device[" + device.getName() + ", " + device.getAddress() + "]";
    }

    /**
     * @return 0: BLE, 1: SPP; a dual-mode device uses the option's priority
     */
    public static int getDeviceProtocol(BluetoothOption option, BluetoothDevice device) {
        if (device != null && device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) return 1;
        if (device == null || device.getType() == BluetoothDevice.DEVICE_TYPE_LE || option == null) return 0;
        return option.getPriority();
    }

    public static boolean isUseBle(BluetoothOption option, BluetoothDevice device) {
        return getDeviceProtocol(option, device) == 0;
    }

    public static boolean deviceEquals(BluetoothDevice device1, BluetoothDevice device2) {
        return device1 != null && device2 != null && device1.getAddress().equals(device2.getAddress());
    }

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * @return the MAC text of the first 6 bytes, or "" when there are fewer
     */
    public static String hexDataCovetToAddress(byte[] data) {
        if (data == null || data.length < 6) return "";
        return CHexConver.byte2HexStr(data, 6);
    }

    /**
     * @return the device, or null for an invalid address
     */
    public static BluetoothDevice getRemoteDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) return null;
        return adapter.getRemoteDevice(address);
    }

    /**
     * A random 6-byte address that stands for the phone.
     */
    public static byte[] getVirtualAddress() {
        byte[] address = new byte[6];
        new SecureRandom().nextBytes(address);
        return address;
    }

    /**
     * @param hex hex digits, optionally separated by ':'
     * @return the bytes, or null when the text is not hex
     */
    public static byte[] hexStringCovertToByteArray(String hex) {
        if (hex == null) return null;
        String digits = hex.replace(":", "");
        if (digits.length() % 2 != 0) return null;
        byte[] data = new byte[digits.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) return null;
            data[i] = (byte) ((high << 4) | low);
        }
        return data;
    }

    public static byte[] addressCovertToByteArray(String address) {
        return BluetoothAdapter.checkBluetoothAddress(address) ? hexStringCovertToByteArray(address) : null;
    }

    public static String getBluetoothMacAddress() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getAddress();
    }

    /**
     * @return the devices linked to the phone over GATT, or null without a context
     */
    public static List<BluetoothDevice> getSystemConnectedBtDeviceList() {
        BluetoothManager manager = getBluetoothManager(CommonUtil.getMainContext());
        return manager == null ? null : manager.getConnectedDevices(BluetoothProfile.GATT);
    }

    public static boolean isBleConnected(Context context, BluetoothDevice device) {
        BluetoothManager manager = getBluetoothManager(context);
        return manager != null && device != null
                && manager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    private static BluetoothManager getBluetoothManager(Context context) {
        return context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }
}
