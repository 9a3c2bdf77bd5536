/*
 * Fans device events out to the registered BTEventCallbacks. Each public event method wraps its
 * event in a BtCallback and posts it to the main looper, where every callback registered at the
 * time it runs receives it. parseAttrMessage decodes system-info attribute bytes into VolumeInfo,
 * EqInfo, LightControlInfo or bass and treble values and emits them through those same methods. It
 * also writes the light state into the app's DeviceInfo, which therefore holds the last light
 * state reported.
 */
package com.selvador.tower_heater.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.rcsp.bean.device.EqInfo;
import com.jieli.rcsp.bean.device.LightControlInfo;
import com.jieli.rcsp.bean.device.VolumeInfo;
import com.jieli.rcsp.constant.AttrAndFunCode;
import com.selvador.tower_heater.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the registered BTEventCallbacks and hands each event to all of them on the main thread,
 * in posting order, through a BtCallback.
 */
public class BTEventCallbackManager {
    private final List<BTEventCallback> mCallbacks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void registerBTEventCallback(BTEventCallback callback) {
        // Duplicates are refused, so a callback hears each event once.
        if (callback != null && !mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public void unregisterBTEventCallback(BTEventCallback callback) {
        mCallbacks.remove(callback);
    }

    public void onConnection(final BluetoothDevice device, final int status) {
        callbackBTEvent(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onConnection(device, status);
            }
        });
    }

    public void onVolumeChange(final VolumeInfo volume) {
        callbackBTEvent(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onVolumeChange(volume);
            }
        });
    }

    public void onEqChange(final EqInfo eqInfo) {
        callbackBTEvent(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onEqChange(eqInfo);
            }
        });
    }

    public void onHighAndBassChange(final int high, final int bass) {
        callbackBTEvent(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onHighAndBassChange(high, bass);
            }
        });
    }

    public void onLightControlInfo(final LightControlInfo lightControlInfo) {
        callbackBTEvent(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onLightControlInfo(lightControlInfo);
            }
        });
    }

    public void onRemoveHistoryDeviceSuccess(final HistoryBluetoothDevice device) {
        callbackBTEvent(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onRemoveHistoryDeviceSuccess(device);
            }
        });
    }

    public void onRemoveHistoryDeviceFailed(final BaseError error) {
        callbackBTEvent(new BtCallback() {
            @Override
            public void onCallback(BTEventCallback callback) {
                callback.onRemoveHistoryDeviceFailed(error);
            }
        });
    }

    /**
     * Turns the public system-info attributes (function 0xFF) of a reply or a device notification
     * into events: 1 volume, 4 EQ, 7 light, 11 bass and treble. Other functions and attributes are
     * not shown by the app and are skipped.
     */
    public void parseAttrMessage(BluetoothDevice device, byte function, List<AttrBean> attrBeans) {
        DeviceInfo deviceInfo = BluetoothHelper.getInstance().getDeviceInfo();
        // Needs the app's DeviceInfo for the volume range and to store the light state, so nothing
        // is parsed while BluetoothHelper has none.
        if (function != AttrAndFunCode.SYS_INFO_FUNCTION_PUBLIC || attrBeans == null || deviceInfo == null) return;
        for (AttrBean attr : attrBeans) {
            byte[] value = attr.getAttrData();
            if (value == null || value.length == 0) continue;
            switch (attr.getType()) {
                case AttrAndFunCode.SYS_INFO_ATTR_VOLUME:
                    // The level is read unsigned, for example byte 0x0A gives 10, and is paired
                    // with the max volume and the sync flag from DeviceInfo.
                    onVolumeChange(new VolumeInfo(deviceInfo.getMaxVol(), value[0] & 0xFF, deviceInfo.isSupportVolumeSync()));
                    break;
                case AttrAndFunCode.SYS_INFO_ATTR_EQ: {
                    // [bit 7 dynamic | mode]; a dynamic EQ then gives its band count, a fixed one
                    // its gains only.
                    EqInfo eqInfo = new EqInfo();
                    eqInfo.setDynamic((value[0] & 0x80) != 0);
                    eqInfo.setMode(value[0] & 0x7F);
                    int offset = eqInfo.isDynamic() ? 2 : 1;
                    // Fixed: [0x03, ten gains] gives mode 3, offset 1 and length 10. Dynamic:
                    // [0x85, 0x05, five gains] gives mode 5, offset 2 and length 5. A one-byte
                    // dynamic value gives -1, and a count byte of 0x80 or more is negative as a
                    // signed byte; both are skipped, as is a count larger than the bytes left.
                    int len = !eqInfo.isDynamic() ? value.length - 1 : value.length > 1 ? value[1] : -1;
                    if (len < 0 || value.length - offset < len) break;
                    eqInfo.setValue(Arrays.copyOfRange(value, offset, offset + len));
                    onEqChange(eqInfo);
                    break;
                }
                case AttrAndFunCode.SYS_INFO_ATTR_LIGHT: {
                    // [switch | mode << 2, R, G, B, twinkle mode, twinkle freq, scene, hue(2),
                    // saturation, luminance]
                    if (value.length < 11) break;
                    LightControlInfo info = new LightControlInfo();
                    // For example, a first byte of 0x05 gives switch state 1 from bits 0-1 and
                    // light mode 1 from bits 2-3; bits 4-7 are not read.
                    info.setSwitchState(value[0] & 0x03);
                    info.setLightMode((value[0] & 0x0C) >>> 2);
                    info.setColor(Color.rgb(value[1] & 0xFF, value[2] & 0xFF, value[3] & 0xFF));
                    info.setTwinkleMode(value[4] & 0xFF);
                    info.setTwinkleFreq(value[5] & 0xFF);
                    info.setSceneMode(value[6] & 0xFF);
                    // Hue spans bytes 7 and 8, joined by CHexConver; every other field is one
                    // unsigned byte.
                    info.setHue(CHexConver.bytesToInt(value[7], value[8]));
                    info.setSaturation(value[9] & 0xFF);
                    info.setLuminance(value[10] & 0xFF);
                    // Stored before the event is posted, so callbacks that read DeviceInfo see
                    // this state.
                    deviceInfo.setLightControlInfo(info);
                    onLightControlInfo(info);
                    break;
                }
                case AttrAndFunCode.SYS_INFO_ATTR_HIGH_AND_BASS:
                    // [bass(4), treble(4)]
                    if (value.length < 8) break;
                    // The second four bytes become high and the first four become bass, so the
                    // argument order is the reverse of the byte order.
                    onHighAndBassChange(CHexConver.bytesToInt(value, 4, 4), CHexConver.bytesToInt(value, 0, 4));
                    break;
                default:
                    break;
            }
        }
    }

    private void callbackBTEvent(final BtCallback btCallback) {
        // Posting even from the main thread defers delivery, so callbacks never run inside the
        // caller's own call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A snapshot, so a callback may unregister itself while it runs.
                for (BTEventCallback callback : new ArrayList<>(mCallbacks)) {
                    btCallback.onCallback(callback);
                }
            }
        });
    }
}
