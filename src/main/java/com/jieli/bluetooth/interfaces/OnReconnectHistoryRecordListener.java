/*
 * Callback pair for reconnecting a history device: onSuccess gets the device, and onFailed gets
 * the device plus a BaseError.
 */
package com.jieli.bluetooth.interfaces;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;

/**
 * 历史设备回连结果监听器
 */
public interface OnReconnectHistoryRecordListener {

    void onSuccess(HistoryBluetoothDevice device);

    void onFailed(HistoryBluetoothDevice device, BaseError error);
}
