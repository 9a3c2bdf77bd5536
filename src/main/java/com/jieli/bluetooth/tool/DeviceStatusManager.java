package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.ExternalFlashMsgResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备状态管理器
 * <p>What is known of each connected device: its target info, connection status, communication
 * MTU, voice, ADV and external flash information. Kept by address until the device is cleared.</p>
 */
public class DeviceStatusManager {
    /**
     * The communication MTU until the device or the app sets one (SettingsMtu).
     */
    private static final int DEFAULT_COMMUNICATION_MTU = 530;
    private volatile static DeviceStatusManager instance;
    private final Map<String, DeviceStatus> mDeviceStatusMap = new ConcurrentHashMap<>();

    public static DeviceStatusManager getInstance() {
        if (instance == null) {
            synchronized (DeviceStatusManager.class) {
                if (instance == null) {
                    instance = new DeviceStatusManager();
                }
            }
        }
        return instance;
    }

    private DeviceStatusManager() {
    }

    /**
     * No part of this layer is told of a device's low-power mode, so no device is in it.
     */
    public boolean isEnterLowPowerMode(BluetoothDevice device) {
        return false;
    }

    public int getDeviceConnectStatus(BluetoothDevice device) {
        DeviceStatus status = getStatus(device);
        // 0 for a device with no record.
        return status == null ? 0 : status.connectStatus;
    }

    public void updateDeviceConnectStatus(BluetoothDevice device, int connectStatus) {
        DeviceStatus status = obtainStatus(device);
        if (status != null) status.connectStatus = connectStatus;
    }

    public TargetInfoResponse getDeviceInfo(BluetoothDevice device) {
        DeviceStatus status = getStatus(device);
        return status == null ? null : status.targetInfo;
    }

    public void updateDeviceInfo(BluetoothDevice device, TargetInfoResponse targetInfo) {
        DeviceStatus status = obtainStatus(device);
        if (status != null) status.targetInfo = targetInfo;
    }

    public void updateDeviceVoiceConfig(BluetoothDevice device, VoiceData voiceData) {
        DeviceStatus status = obtainStatus(device);
        if (status != null) status.voiceData = voiceData;
    }

    public void updateDeviceAdvInfo(BluetoothDevice device, ADVInfoResponse advInfo) {
        DeviceStatus status = obtainStatus(device);
        if (status != null) status.advInfo = advInfo;
    }

    public void updateExtFlashMsg(BluetoothDevice device, ExternalFlashMsgResponse extFlashMsg) {
        DeviceStatus status = obtainStatus(device);
        if (status != null) status.extFlashMsg = extFlashMsg;
    }

    public void updateDeviceMaxCommunicationMtu(BluetoothDevice device, int mtu) {
        DeviceStatus status = obtainStatus(device);
        // An mtu of 0 or less is ignored, but the record is still created.
        if (status != null && mtu > 0) status.communicationMtu = mtu;
    }

    /**
     * @return the largest frame payload sent to the device
     */
    public int getMaxCommunicationMtu(BluetoothDevice device) {
        DeviceStatus status = getStatus(device);
        // A cleared or unknown device falls back to 530. DataHandler then sends frames of up to
        // 538 bytes and takes payloads of up to 530.
        return status == null ? DEFAULT_COMMUNICATION_MTU : status.communicationMtu;
    }

    /**
     * @return the largest frame payload taken from the device; the device keeps to the same MTU
     */
    public int getMaxReceiveMtu(BluetoothDevice device) {
        return getMaxCommunicationMtu(device);
    }

    /**
     * Forgets the device, when it is disconnected.
     */
    public void clearDeviceStatus(BluetoothDevice device) {
        // After this, every getter returns its default for the device until an update creates a
        // new record.
        if (device != null) mDeviceStatusMap.remove(device.getAddress());
    }

    private DeviceStatus getStatus(BluetoothDevice device) {
        return device == null ? null : mDeviceStatusMap.get(device.getAddress());
    }

    /**
     * Only the update methods create a record; the getters never do.
     */
    private DeviceStatus obtainStatus(BluetoothDevice device) {
        if (device == null) return null;
        DeviceStatus status = mDeviceStatusMap.get(device.getAddress());
        if (status == null) {
            status = new DeviceStatus();
            mDeviceStatusMap.put(device.getAddress(), status);
        }
        return status;
    }

    /**
     * Each field is read and written on its own; nothing keeps two fields consistent with each
     * other.
     */
    private static class DeviceStatus {
        private volatile int connectStatus;
        private volatile int communicationMtu = DEFAULT_COMMUNICATION_MTU;
        private volatile TargetInfoResponse targetInfo;
        private volatile VoiceData voiceData;
        private volatile ADVInfoResponse advInfo;
        private volatile ExternalFlashMsgResponse extFlashMsg;
    }
}
