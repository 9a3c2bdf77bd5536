package com.selvador.tower_heater.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.rcsp.bean.device.EqInfo;
import com.jieli.rcsp.bean.device.LightControlInfo;
import com.jieli.rcsp.bean.device.VolumeInfo;

/**
 * Device events, delivered on the main thread by BTEventCallbackManager. Every method does
 * nothing, so a listener overrides only the events it needs.
 */
public class BTEventCallback {

    /**
     * @param status 0 = disconnected or failed, 1 = connected, 3 = connecting
     */
    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onVolumeChange(VolumeInfo volume) {
    }

    public void onEqChange(EqInfo eqInfo) {
    }

    public void onHighAndBassChange(int high, int bass) {
    }

    public void onLightControlInfo(LightControlInfo lightControlInfo) {
    }

    public void onRemoveHistoryDeviceSuccess(HistoryBluetoothDevice device) {
    }

    public void onRemoveHistoryDeviceFailed(BaseError error) {
    }
}
