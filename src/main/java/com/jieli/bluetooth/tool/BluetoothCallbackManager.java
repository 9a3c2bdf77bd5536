/*
 * Re-posts Bluetooth events from whatever thread reports them onto the main thread, then fans each
 * one out to every IBluetoothCallback in a list supplied by the owner. Every public method follows
 * the same path: it captures the arguments in a Runnable and posts that to a main-looper Handler.
 * When the Runnable runs, it calls the matching method on each callback in a copy of the list. The
 * list reference is the only shared state, and release() cancels queued deliveries and drops it.
 * Because the Handler runs posts in the order they were queued, listeners see events in the order
 * the methods were called.
 */
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙回调管理器
 * <p>Bluetooth callback manager</p>
 *
 */
public class BluetoothCallbackManager {
    /**
     * Bound to the main looper, so every callback below runs on the UI thread no matter which
     * thread called the dispatch method. Posts run first-in first-out.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the caller's list itself, not a copy, so listeners the owner later adds to or removes
     * from that list are reflected in future deliveries. It is set to null by release(), and every
     * Runnable checks for that before iterating.
     */
    private List<IBluetoothCallback> mBluetoothCallbacks;

    /**
     * A null list is tolerated here: each delivery checks for null and then simply calls nobody.
     */
    public BluetoothCallbackManager(List<IBluetoothCallback> bluetoothCallbacks) {
        this.mBluetoothCallbacks = bluetoothCallbacks;
    }

    /**
     * Ends dispatching. Queued events that have not run yet are discarded, and events posted
     * afterwards do nothing because the list reference is gone. Nothing restores the list, so an
     * instance cannot deliver again after release.
     */
    public void release() {
        // A null token removes every pending Runnable and message posted to this Handler, not a
        // particular one.
        mHandler.removeCallbacksAndMessages(null);
        mBluetoothCallbacks = null;
    }

    public void onAdapterStatus(final boolean bEnabled, final boolean bHasBle) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs rather than when it was posted. An event queued
                // after release(), including one posted between its two statements, is therefore
                // dropped instead of being delivered to a stale list.
                if (null != mBluetoothCallbacks) {
                    // Iterating a fresh copy means a callback that registers or unregisters
                    // listeners on the same list during delivery cannot cause a
                    // ConcurrentModificationException. Such changes take effect from the next
                    // event. Every method below uses the same snapshot pattern.
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onAdapterStatus(bEnabled, bHasBle);
                    }
                }
            }
        });
    }

    public void onDiscovery(final BluetoothDevice device) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the other dispatchers here, this one drops discovery events with a null
                // device entirely, so listeners never receive onDiscovery(null).
                if (null != mBluetoothCallbacks && null != device) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onDiscovery(device);
                    }
                }
            }
        });
    }

    public void onDiscovery(final BluetoothDevice device, final BleScanMessage bleScanMessage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same null-device filter as the single-argument overload. The bleScanMessage
                // itself may still be null and is forwarded as is.
                if (null != mBluetoothCallbacks && null != device) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onDiscovery(device, bleScanMessage);
                    }
                }
            }
        });
    }

    /**
     * No null filter here: device and bleScanMessage are forwarded even when either is null.
     */
    public void onShowDialog(final BluetoothDevice device, final BleScanMessage bleScanMessage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onShowDialog(device, bleScanMessage);
                    }
                }
            }
        });
    }

    public void onDiscoveryStatus(final boolean bBle, final boolean bStart) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onDiscoveryStatus(bBle, bStart);
                    }
                }
            }
        });
    }

    public void onBondStatus(final BluetoothDevice device, final  int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onBondStatus(device, status);
                    }
                }
            }
        });
    }

    public void onA2dpStatus(final BluetoothDevice device, final  int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onA2dpStatus(device, status);
                    }
                }
            }
        });
    }

    public void onHfpStatus(final BluetoothDevice device, final  int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onHfpStatus(device, status);
                    }
                }
            }
        });
    }

    public void onConnection(final BluetoothDevice device, final  int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onConnection(device, status);
                    }
                }
            }
        });
    }

    public void onSppStatus(final BluetoothDevice device, final  int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onSppStatus(device, status);
                    }
                }
            }
        });
    }

    public void onDeviceCommand(final BluetoothDevice device, final  CommandBase cmd) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onDeviceCommand(device, cmd);
                    }
                }
            }
        });
    }

    /**
     * The byte array goes to the Runnable without being copied. If the caller reuses or refills
     * the buffer before the main thread runs this post, listeners see the changed contents. The
     * same holds for every byte[] parameter in this class.
     */
    public void onDeviceData(final BluetoothDevice device, final byte[] data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onDeviceData(device, data);
                    }
                }
            }
        });
    }

    /**
     * 回调设备的语音数据
     * <p>Callback device voice data</p>
     * Tips: 请使用onDeviceVoiceData(final BluetoothDevice device, final VoiceData voiceData)代替该方法
     *
     * @param device 蓝牙设备<p>Bluetooth device</p>
     * @param data 语音数据<p>Voice data</p>
     */
    @Deprecated
    public void onDeviceVoiceData(final BluetoothDevice device, final byte[] data) {
        // Calls the byte[] overload on each listener. Nothing here wraps the bytes into a
        // VoiceData, so the two onDeviceVoiceData overloads are separate delivery paths.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onDeviceVoiceData(device, data);
                    }
                }
            }
        });
    }

    /**
     * 回调设备的语音数据
     * <p>Callback device voice data</p>
     *
     * @param device 蓝牙设备<p>Bluetooth device</p>
     * @param voiceData 语音数据<p>Voice data</p>
     * @see VoiceData
     */
    public void onDeviceVoiceData(final BluetoothDevice device, final VoiceData voiceData) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onDeviceVoiceData(device, voiceData);
                    }
                }
            }
        });
    }

    /**
     * Errors are queued like any other event. An error reported right after a state change
     * therefore reaches listeners after that change, never before it.
     */
    public void onError(final BaseError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onError(error);
                    }
                }
            }
        });
    }


    /**
     * 设备Uuids发现回调
     * <p>Callback for device UUIDs discovery</p>
     *
     * @param device 设备{@link BluetoothDevice}
     * @param uuids  服务uuids {@link ParcelUuid}
     */
    public void onDeviceUuidsDiscovery(final BluetoothDevice device, final ParcelUuid[] uuids) {
        // The uuids array is forwarded by reference and may be null; no filtering is applied.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onDeviceUuidsDiscovery(device, uuids);
                    }
                }
            }
        });
    }

    /**
     * SPP payloads travel through their own dispatcher, separate from onDeviceData. The same bytes
     * reach listeners through both only if the producer calls both.
     */
    public void onSppDataNotification(final BluetoothDevice device, final byte[] data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onSppDataNotification(device, data);
                    }
                }
            }
        });
    }

    public void onBleConnection(final BluetoothDevice device, final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onBleConnection(device, status);
                    }
                }
            }
        });
    }

    /**
     * The same services list instance is passed to every listener, so a listener that modifies it
     * changes what later listeners in the same loop see.
     */
    public void onBleServiceDiscovery(final BluetoothDevice device, final int status, final List<BluetoothGattService> services) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onBleServiceDiscovery(device, status, services);
                    }
                }
            }
        });
    }

    public void onBleDataNotification(final BluetoothDevice device, final UUID serviceUuid, final UUID characteristicsUuid, final byte[] data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        // Both UUIDs are forwarded untouched, so each listener must filter by
                        // service and characteristic itself.
                        callback.onBleDataNotification(device, serviceUuid, characteristicsUuid, data);
                    }
                }
            }
        });
    }

    /**
     * The status is passed through unchanged: this class does not interpret success or failure.
     * The data array is the same reference the caller supplied.
     */
    public void onBleWriteStatus(final BluetoothDevice device, final UUID serviceUuid, final UUID characteristicsUuid, final byte[] data, final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onBleWriteStatus(device, serviceUuid, characteristicsUuid, data, status);
                    }
                }
            }
        });
    }

    public void onBleNotificationStatus(final BluetoothDevice device, final UUID serviceUuid, final UUID characteristicUuid, final boolean bEnabled) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onBleNotificationStatus(device, serviceUuid, characteristicUuid, bEnabled);
                    }
                }
            }
        });
    }

    public void onBleDataBlockChanged(final BluetoothDevice device, final int block, final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onBleDataBlockChanged(device, block, status);
                    }
                }
            }
        });
    }

    public void onBtDeviceConnectStatus(final BluetoothDevice device, final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onBtDeviceConnectStatus(device, status);
                    }
                }
            }
        });
    }

    //region 连接参数请求返回

    /**
     * 连接参数返回
     * <p>Connection parameter return</p>
     *
     * @param gatt     BluetoothGatt
     * @param interval 连接间隔
     * @param latency  延时
     * @param timeout  超时
     * @param status   状态(成功/失败)
     */
    public void onConnectionUpdatedCallback(final BluetoothGatt gatt,
                                            final int interval,
                                            final int latency,
                                            final int timeout,
                                            final int status) {
        // Delivered to listeners as onConnectionUpdated, a different name from this dispatcher.
        // Interval, latency and timeout are forwarded as raw integers with no unit conversion.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onConnectionUpdated(gatt, interval, latency, timeout, status);
                    }
                }
            }
        });
    }
    //endregion

    public void onSwitchConnectedDevice(final BluetoothDevice device) {
        // Like most dispatchers here, this one forwards a null device instead of filtering it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBluetoothCallbacks) {
                    for (IBluetoothCallback callback : new ArrayList<>(mBluetoothCallbacks)) {
                        callback.onSwitchConnectedDevice(device);
                    }
                }
            }
        });
    }
}
