/*
 * Wraps an IActionCallback for removing a history device, always calling the wrapped callback
 * before doing its own work. On success it clears the device's stored address in DeviceAddrManager
 * and then tells BTEventCallbackManager the removal succeeded. On error it reports the failure to
 * the manager instead. A null wrapped callback or manager is skipped.
 */
package com.selvador.tower_heater.bluetooth.callback;

import com.selvador.tower_heater.bluetooth.BTEventCallbackManager;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.rcsp.interfaces.callback.IActionCallback;
import com.jieli.bluetooth.tool.DeviceAddrManager;

public class OnHistoryBtDeviceCallback implements IActionCallback<HistoryBluetoothDevice> {
    private BTEventCallbackManager mCallbackManager;
    private IActionCallback<HistoryBluetoothDevice> mCallback;

    public OnHistoryBtDeviceCallback(BTEventCallbackManager manager, IActionCallback<HistoryBluetoothDevice> callback) {
        mCallbackManager = manager;
        mCallback = callback;
    }

    @Override
    public void onSuccess(HistoryBluetoothDevice bluetoothDevice) {
        if (mCallback != null) {
            mCallback.onSuccess(bluetoothDevice);
        }
        DeviceAddrManager deviceAddrManager = DeviceAddrManager.getInstance();
        String cacheAddr = deviceAddrManager.getCacheBleDeviceAddr();
        // Compares the cached BLE address with the removed device's address to choose which record
        // to clear.
        boolean isCachedDevice = deviceAddrManager.isMatchDevice(cacheAddr, bluetoothDevice.getAddress());
        if (isCachedDevice) {
            // A match clears the cached address entry; otherwise only the address stored for this
            // device is removed.
            deviceAddrManager.removeCacheBluetoothDeviceAddr();
        } else {
            deviceAddrManager.removeDeviceAddr(bluetoothDevice.getAddress());
        }
        // Notified only after the address cleanup above has finished.
        if (mCallbackManager != null) {
            mCallbackManager.onRemoveHistoryDeviceSuccess(bluetoothDevice);
        }
    }

    @Override
    public void onError(BaseError baseError) {
        if (mCallback != null) {
            mCallback.onError(baseError);
        }
        if (mCallbackManager != null) {
            mCallbackManager.onRemoveHistoryDeviceFailed(baseError);
        }
    }
}
