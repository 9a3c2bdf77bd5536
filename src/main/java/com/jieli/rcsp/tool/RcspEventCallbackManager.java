/*
 * Receives RCSP events and attribute lists from a Bluetooth device, turns raw attribute bytes into
 * typed info objects, and passes every event on to registered listeners on the Android main
 * thread. Each event method wraps its listener call in an RcspEventCbImpl, which callbackRcspEvent
 * posts through a main-looper Handler as an OnRcspCbRunnable; that runnable reads the listener set
 * only when it runs. parseAttrMessage picks a parser by function code, and the parsers read
 * per-device state from DeviceStatusManager's DeviceInfo, write some of it back (EQ presets, sound
 * card EQ, alarm list and version), then call the same event methods. One ID3MusicInfo object is
 * kept across calls and gathers fields until cleanID3MusicInfo drops it, while release clears the
 * listeners and any pending posts.
 */
package com.jieli.rcsp.tool;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_lib_set.JL_Log;
import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.rcsp.bean.device.AlarmBean;
import com.jieli.rcsp.bean.device.AlarmListInfo;
import com.jieli.rcsp.bean.device.BatteryInfo;
import com.jieli.rcsp.bean.device.ChannelInfo;
import com.jieli.rcsp.bean.device.DefaultAlarmBell;
import com.jieli.rcsp.bean.device.DevStorageInfo;
import com.jieli.rcsp.bean.device.DeviceInfo;
import com.jieli.rcsp.bean.device.EqInfo;
import com.jieli.rcsp.bean.device.EqPresetInfo;
import com.jieli.rcsp.bean.device.FileFormatInfo;
import com.jieli.rcsp.bean.device.FmStatusInfo;
import com.jieli.rcsp.bean.device.ID3MusicInfo;
import com.jieli.rcsp.bean.device.LightControlInfo;
import com.jieli.rcsp.bean.device.MusicNameInfo;
import com.jieli.rcsp.bean.device.MusicStatusInfo;
import com.jieli.rcsp.bean.device.PlayModeInfo;
import com.jieli.rcsp.bean.device.VolumeInfo;
import com.jieli.rcsp.constant.AttrAndFunCode;
import com.jieli.rcsp.interfaces.rcsp.OnRcspEventCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspBaseCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspEventCallback;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.BluetoothUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.jieli.bluetooth.utils.CHexConver.byteToInt;
import static com.jieli.bluetooth.utils.CHexConver.bytesToInt;

/**
 * <p>RCSP命令事件回调管理类</p>
 */
public class RcspEventCallbackManager implements RcspBaseCallback, RcspEventCallback {

    private static final String TAG = RcspEventCallbackManager.class.getSimpleName();

    /**
     * Listeners that receive every event. As a HashSet it keeps an instance registered twice only
     * once, and dispatch copies it before iterating.
     */
    private final Set<OnRcspEventCallback> mRcspEventCallbackSet;
    /**
     * Bound to the main looper, so every listener call runs on the main thread whatever thread
     * raised the event.
     */
    private final Handler mHandler;//主线程

    /**
     * Byte length at which parseBtData treats an ID3 text field as full and replaces its last
     * decoded character with "...".
     */
    private static final int ID3_DATA_MAX_LEN = 64;

    /**
     * Shared ID3 state. parseBtData creates it lazily and keeps filling it, so each push also
     * carries fields from earlier calls; cleanID3MusicInfo sets it back to null.
     */
    private ID3MusicInfo id3MusicInfo;

    /**
     * The Handler is given the main looper explicitly, so the manager can be built on any thread,
     * including one without a Looper.
     */
    public RcspEventCallbackManager() {
        this.mRcspEventCallbackSet = new HashSet<>();
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true only for a non-null callback that was not already registered; null and
     * duplicates give false.
     */
    public boolean addOnRcspEventCallback(OnRcspEventCallback callback) {
        if (null != callback) {
            return mRcspEventCallbackSet.add(callback);
        }
        return false;
    }

    /**
     * Null is ignored. Posts already queued but not yet run will not reach a removed listener,
     * because the listener set is read when each post runs.
     */
    public void removeOnRcspEventCallback(OnRcspEventCallback callback) {
        if (null != callback) {
            mRcspEventCallbackSet.remove(callback);
        }
    }

    /**
     * Drops all listeners and all queued deliveries, so events raised before this call but not yet
     * run are lost. Later events still post, but they reach only listeners added afterwards.
     */
    public void release() {
        mRcspEventCallbackSet.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * This method and every event method below forward asynchronously: they return before any
     * listener runs, and the captured arguments are delivered as they are when the post runs.
     */
    @Override
    public void onRcspInit(BluetoothDevice device, boolean switchConn) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onRcspInit(device, switchConn);
            }
        });
    }

    /**
     * Commands, responses and data commands use the same CommandBase reference for every listener.
     */
    @Override
    public void onRcspCommand(BluetoothDevice device, CommandBase command) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onRcspCommand(device, command);
            }
        });
    }

    @Override
    public void onRcspResponse(BluetoothDevice device, CommandBase response) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onRcspResponse(device, response);
            }
        });
    }

    @Override
    public void onRcspDataCmd(BluetoothDevice device, CommandBase dataCommand) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onRcspDataCmd(device, dataCommand);
            }
        });
    }

    /**
     * Errors take the same queued path as other events, so they arrive in posting order relative
     * to them.
     */
    @Override
    public void onRcspError(BluetoothDevice device, BaseError error) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onRcspError(device, error);
            }
        });
    }

    @Override
    public void onConnectStatusChange(BluetoothDevice device, int status) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onConnectStatusChange(device, status);
            }
        });
    }

    @Override
    public void onSwitchConnectedDevice(BluetoothDevice newDevice) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onSwitchConnectedDevice(newDevice);
            }
        });

    }

    @Override
    public void onMandatoryUpgrade(final BluetoothDevice device) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onMandatoryUpgrade(device);
            }
        });
    }

    @Override
    public void onDeviceModeChange(BluetoothDevice device, int newMode) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onDeviceModeChange(device, newMode);
            }
        });
    }

    /**
     * parsePublicData calls this with a VolumeInfo built from the DeviceInfo limits plus the level
     * byte.
     */
    @Override
    public void onVolumeChange(BluetoothDevice device, VolumeInfo info) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onVolumeChange(device, info);
            }
        });
    }

    /**
     * parsePublicData calls this for normal and dynamic EQ alike; EqInfo.isDynamic tells them
     * apart.
     */
    @Override
    public void onEqChange(BluetoothDevice device, EqInfo eqInfo) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onEqChange(device, eqInfo);
            }
        });
    }

    @Override
    public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo info) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onDevStorageInfoChange(device, info);
            }
        });
    }

    @Override
    public void onFileFormatChange(BluetoothDevice device, FileFormatInfo info) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onFileFormatChange(device, info);
            }
        });
    }

    @Override
    public void onMusicNameChange(BluetoothDevice device, MusicNameInfo info) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onMusicNameChange(device, info);
            }
        });
    }

    @Override
    public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo info) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onMusicStatusChange(device, info);
            }
        });
    }

    @Override
    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo info) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onPlayModeChange(device, info);
            }
        });
    }

    @Override
    public void onBatteryChange(BluetoothDevice device, BatteryInfo info) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onBatteryChange(device, info);
            }
        });
    }

    @Override
    public void onAuxStatusChange(BluetoothDevice device, boolean status) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onAuxStatusChange(device, status);
            }
        });
    }

    /**
     * The frequency arrives already divided by ten by parsePublicData.
     */
    @Override
    public void onFrequencyTx(BluetoothDevice device, float frequency) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onFrequencyTx(device, frequency);
            }
        });
    }

    @Override
    public void onPeripheralsModeChange(final BluetoothDevice device, int mode) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onPeripheralsModeChange(device, mode);
            }
        });
    }

    @Override
    public void onPeripheralsConnectStatusChange(final BluetoothDevice device, boolean isConnected, String mac) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onPeripheralsConnectStatusChange(device, isConnected, mac);
            }
        });
    }

    /**
     * The argument order is high then bass, the reverse of the order in which parsePublicData
     * reads them from the attribute bytes.
     */
    @Override
    public void onHighAndBassChange(final BluetoothDevice device, int high, int bass) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onHighAndBassChange(device, high, bass);
            }
        });
    }

    @Override
    public void onEqPresetChange(final BluetoothDevice device, EqPresetInfo eqPresetInfo) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onEqPresetChange(device, eqPresetInfo);
            }
        });
    }

    @Override
    public void onPhoneCallStatusChange(final BluetoothDevice device, final int callStatus) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onPhoneCallStatusChange(device, callStatus);
            }
        });
    }

    /**
     * Each listener receives the same data array reference, with no per-listener copy.
     */
    @Override
    public void onFixedLenData(final BluetoothDevice device, final int type, final byte[] data) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onFixedLenData(device, type, data);
            }
        });
    }

    @Override
    public void onLightControlInfo(final BluetoothDevice device, final LightControlInfo info) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onLightControlInfo(device, info);
            }
        });
    }

    @Override
    public void onSoundCardEqChange(final BluetoothDevice device, EqInfo eqInfo) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onSoundCardEqChange(device, eqInfo);
            }
        });
    }

    /**
     * The mask is the first eight attribute bytes and values holds the bytes that follow, as split
     * in parsePublicData.
     */
    @Override
    public void onSoundCardStatusChange(final BluetoothDevice device, final long mask, final byte[] values) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onSoundCardStatusChange(device, mask, values);
            }
        });
    }

    /**
     * When called from parseBtData the argument is the kept id3MusicInfo instance, so listeners
     * get the same object that later parses keep updating.
     */
    @Override
    public void onID3MusicInfo(final BluetoothDevice device, final ID3MusicInfo id3MusicInfo) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onID3MusicInfo(device, id3MusicInfo);
            }
        });
    }

    /**
     * The list is the one built by parseFMData and is shared by all listeners.
     */
    @Override
    public void onFmChannelsChange(final BluetoothDevice device, final List<ChannelInfo> list) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onFmChannelsChange(device, list);
            }
        });
    }

    @Override
    public void onFmStatusChange(BluetoothDevice device, FmStatusInfo info) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onFmStatusChange(device, info);
            }
        });
    }

    /**
     * parseRTCData stores this AlarmListInfo in DeviceInfo before calling here.
     */
    @Override
    public void onAlarmListChange(final BluetoothDevice device, final AlarmListInfo alarmListInfo) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onAlarmListChange(device, alarmListInfo);
            }
        });
    }

    @Override
    public void onAlarmDefaultBellListChange(final BluetoothDevice device, final List<DefaultAlarmBell> list) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onAlarmDefaultBellListChange(device, list);
            }
        });
    }

    @Override
    public void onAlarmNotify(final BluetoothDevice device, final AlarmBean alarmBean) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onAlarmNotify(device, alarmBean);
            }
        });
    }

    /**
     * parseRTCData raises this even when the stop attribute carries no data.
     */
    @Override
    public void onAlarmStop(final BluetoothDevice device) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onAlarmStop(device);
            }
        });
    }

    @Override
    public void onExternalFlashSysException(final BluetoothDevice device, final int sysInfo) {
        callbackRcspEvent(new RcspEventCbImpl() {
            @Override
            public void callback(OnRcspEventCallback cb) {
                cb.onExternalFlashSysException(device, sysInfo);
            }
        });
    }

    /**
     * 解析返回的属性数据
     *
     * @param device     蓝牙设备
     * @param function   类型
     * @param attrBeans  属性
     */
    public void parseAttrMessage(BluetoothDevice device, byte function, List<AttrBean> attrBeans) {
        // A null list returns at once, and function codes not listed below are ignored without any
        // callback.
        if (attrBeans == null) return;
        switch (function) {
            case AttrAndFunCode.SYS_INFO_FUNCTION_BT://设备
                parseBtData(device, attrBeans);
                break;
            case AttrAndFunCode.SYS_INFO_FUNCTION_MUSIC:
                parseMusicData(device, attrBeans);
                break;
            case AttrAndFunCode.SYS_INFO_FUNCTION_RTC:
                parseRTCData(device, attrBeans);
                break;
            case AttrAndFunCode.SYS_INFO_FUNCTION_AUX:
                parseAUXData(device, attrBeans);
                break;
            case AttrAndFunCode.SYS_INFO_FUNCTION_FM:
                parseFMData(device, attrBeans);
                break;
            case AttrAndFunCode.SYS_INFO_FUNCTION_PUBLIC://公共属性
                parsePublicData(device, attrBeans);
                break;
            default:
                break;
        }
    }

    /**
     * After this call the next parseBtData starts from a fresh ID3MusicInfo, so fields received
     * earlier are no longer carried into new pushes.
     */
    public void cleanID3MusicInfo() {
        this.id3MusicInfo = null;
    }

    /**
     * Needs a DeviceInfo for the device; if none is registered the whole list is skipped.
     * Attributes are handled one at a time in list order, and each may raise its own callback.
     */
    private void parsePublicData(BluetoothDevice device, List<AttrBean> attrBeans) {
        if (attrBeans == null) return;
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(device);
        if (deviceInfo == null) return;
        for (AttrBean attr : attrBeans) {
            byte[] value = attr.getAttrData();
            // Empty attributes are skipped, which lets each case below read value[0] without
            // checking.
            if (value == null || value.length == 0) continue;
            switch (attr.getType()) {
                case AttrAndFunCode.SYS_INFO_ATTR_BATTERY:
                    onBatteryChange(device, new BatteryInfo(byteToInt(value[0])));
                    break;
                case AttrAndFunCode.SYS_INFO_ATTR_VOLUME:
                    // Volume combines the stored maximum and sync flag from DeviceInfo with the
                    // current level taken from the first byte.
                    int maxVol = deviceInfo.getMaxVol();
                    boolean isSyncVol = deviceInfo.isSupportVolumeSync();
                    onVolumeChange(device, new VolumeInfo(maxVol, byteToInt(value[0]), isSyncVol));
                    break;
                case AttrAndFunCode.SYS_INFO_ATTR_MUSIC_DEV_STATUS: {
                    // The first byte holds presence bits: bit0 USB, bit1 SD0, bit2 SD1, bit3
                    // flash. Each status keeps the masked bit, not 0 or 1, so a present SD1 gives
                    // 4.
                    int usbStatus = value[0] & 0x01;
                    int sd0Status = value[0] & 0x02;
                    int sd1Status = value[0] & 0x04;
                    int flashStatus = value[0] & 0x08;
                    int usbHandler, sd0Handler, sd1Handler, flashHandler;
                    // After the flag byte come up to four 4-byte handler values in USB, SD0, SD1,
                    // flash order; each is read only when the array is long enough to hold it,
                    // otherwise it is 0.
                    int index = 1;
                    // The same 4-byte buffer is reused for every handler; each arraycopy
                    // overwrites all four bytes before conversion.
                    byte[] intBytes = new byte[4];
                    // Example: a 9-byte value gives USB from bytes 1-4 and SD0 from bytes 5-8,
                    // while SD1 and flash stay 0.
                    if (value.length > 4) {
                        System.arraycopy(value, index, intBytes, 0, 4);
                        index += 4;
                        usbHandler = CHexConver.bytesToInt(intBytes);
                    } else {
                        usbHandler = 0;
                    }
                    if (value.length > 8) {
                        System.arraycopy(value, index, intBytes, 0, 4);
                        index += 4;
                        sd0Handler = CHexConver.bytesToInt(intBytes);
                    } else {
                        sd0Handler = 0;
                    }

                    if (value.length > 12) {
                        System.arraycopy(value, index, intBytes, 0, 4);
                        index += 4;
                        sd1Handler = CHexConver.bytesToInt(intBytes);
                    } else {
                        sd1Handler = 0;
                    }
                    // The flash handler is the last field, so the index is not advanced after it.
                    if (value.length > 16) {
                        System.arraycopy(value, index, intBytes, 0, 4);
                        flashHandler = CHexConver.bytesToInt(intBytes);
                    } else {
                        flashHandler = 0;
                    }
                    onDevStorageInfoChange(device,
                            new DevStorageInfo()
                                    .setUsbStatus(usbStatus)
                                    .setSd0Status(sd0Status)
                                    .setSd1Status(sd1Status)
                                    .setFlashStatus(flashStatus)
                                    .setUsbHandler(usbHandler)
                                    .setSd0Handler(sd0Handler)
                                    .setSd1Handler(sd1Handler)
                                    .setFlashHandler(flashHandler)
                    );
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_EQ: {
                    // Bit 7 of the first byte marks a dynamic EQ and the low seven bits give the
                    // mode, so 0x83 means dynamic, mode 3.
                    boolean isDynamicEq = (value[0] & 0x80) == 128;
                    int mode = byteToInt(value[0]) & 0x7f;
                    EqInfo eqInfo = new EqInfo();
                    eqInfo.setMode(mode);
                    eqInfo.setDynamic(isDynamicEq);
                    if (isDynamicEq) {
                        // For dynamic EQ the second byte is the gain count. If it is missing,
                        // negative, or longer than the remaining bytes, the break leaves the
                        // switch without calling onEqChange, and the loop moves to the next
                        // attribute.
                        if (value.length < 2 || value[1] < 0 || value.length - 2 < value[1]) break;
                        byte len = value[1];
                        byte[] data = new byte[len];
                        System.arraycopy(value, 2, data, 0, len);
                        eqInfo.setValue(data);
                        // The frequencies come first from a preset attribute in this same list,
                        // since the loop may reach the EQ attribute before the preset attribute
                        // has been stored in DeviceInfo. Otherwise the stored preset is used, and
                        // if neither exists the freqs stay unset.
                        EqPresetInfo eqPresetInfo = checkAndGetEqPresetInfo(attrBeans);
                        if (null == eqPresetInfo) {
                            eqPresetInfo = deviceInfo.getEqPresetInfo();
                        }
                        if (eqPresetInfo != null) {
                            eqInfo.setFreqs(eqPresetInfo.getFreqs());
                        }
                        JL_Log.d(TAG, "eq   data  freq-->" + eqPresetInfo);
                    } else {
                        // Non-dynamic EQ reads exactly ten gain bytes after the mode byte, but
                        // only when at least eleven bytes exist; shorter values give an empty
                        // array and extra bytes are ignored.
                        byte[] data = new byte[0];
                        if (value.length > 10) {
                            data = new byte[10];
                            System.arraycopy(value, 1, data, 0, 10);
                        }
                        eqInfo.setValue(data);
                    }
                    onEqChange(device, eqInfo);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_FILE_TYPE: {
                    // The String(byte[]) constructor decodes with the platform default charset.
                    onFileFormatChange(device, new FileFormatInfo(new String(value)));
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_CUR_MODE_TYPE: {
                    JL_Log.i(TAG, "onDeviceModeChange >> " + byteToInt(value[0]));
                    onDeviceModeChange(device, byteToInt(value[0]));
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_LIGHT://灯光控制
                    JL_Log.e(TAG, "parsePublicData: SYS_INFO_ATTR_LIGHT");
                    // Light data needs at least eleven bytes or it is skipped. Byte 0 packs switch
                    // state in bits 0-1 and light mode in bits 2-3, so 0x06 gives switch 2 and
                    // mode 1; bytes 1-3 form the RGB color, bytes 7-8 a two-byte hue.
                    if (value.length < 11) break;
                    int switchState = byteToInt(value[0]);
                    int r = byteToInt(value[1]);
                    int g = byteToInt(value[2]);
                    int b = byteToInt(value[3]);
                    LightControlInfo lightControlInfo = new LightControlInfo();
                    lightControlInfo.setSwitchState(switchState & 0x03);
                    lightControlInfo.setLightMode((switchState & 0x0C) >>> 2);
                    lightControlInfo.setColor(Color.rgb(r, g, b));
                    lightControlInfo.setTwinkleMode(byteToInt(value[4]));
                    lightControlInfo.setTwinkleFreq(byteToInt(value[5]));
                    lightControlInfo.setSceneMode(byteToInt(value[6]));
                    lightControlInfo.setHue(CHexConver.bytesToInt(value[7], value[8]));
                    lightControlInfo.setSaturation(byteToInt(value[9]));
                    lightControlInfo.setLuminance(byteToInt(value[10]));
                    onLightControlInfo(device, lightControlInfo);
                    break;
                case AttrAndFunCode.SYS_INFO_ATTR_FM_TX: //获取发射频点反馈
                    // One byte gives 0; two or three bytes read a two-byte value; four or more
                    // read the first four bytes. The result is divided by ten, so 1035 becomes
                    // 103.5.
                    int fre = 0;
                    if (value.length >= 2 && value.length < 4) {
                        byte[] val = new byte[2];
                        System.arraycopy(value, 0, val, 0, 2);
                        fre = bytesToInt(val[0], val[1]);
                    } else if (value.length >= 4) {
                        byte[] val = new byte[4];
                        System.arraycopy(value, 0, val, 0, 4);
                        fre = bytesToInt(val);
                    }
                    onFrequencyTx(device, (float) fre / 10);
                    break;
                case AttrAndFunCode.SYS_INFO_ATTR_EMITTER_MODE:
                    onPeripheralsModeChange(device, byteToInt(value[0]));
                    break;
                case AttrAndFunCode.SYS_INFO_ATTR_EMITTER_CONNECT_STATUS: {
                    // The peripheral counts as connected only when the first byte is exactly 1.
                    // Six address bytes are copied only when at least seven bytes exist; in every
                    // other case an empty array goes to the address conversion.
                    byte[] addr = new byte[0];
                    boolean isConn;
                    // The assignment inside the condition both stores and tests the connection
                    // flag.
                    if (isConn = (value[0] == 1)) {
                        if (value.length > 6) {
                            addr = new byte[6];
                            System.arraycopy(value, 1, addr, 0, 6);
                        }
                    }
                    String address = BluetoothUtil.hexDataCovetToAddress(addr);
                    onPeripheralsConnectStatusChange(device, isConn, address);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_HIGH_AND_BASS: {
                    int bass = 0, high = 0;
                    // With at least eight bytes, the first four are bass and the next four are
                    // high; shorter values report both as 0.
                    if (value.length >= 8) {
                        bass = CHexConver.bytesToInt(value, 0, 4);
                        high = CHexConver.bytesToInt(value, 4, 4);
                    }
                    onHighAndBassChange(device, high, bass);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_EQ_PRESET_VALUE: {
                    JL_Log.d(TAG, "eq preset data-->" + CHexConver.byte2HexStr(value, value.length));
                    // A preset that fails to parse is neither stored nor reported. A valid one is
                    // stored before its callback, so later EQ attributes arriving without a preset
                    // can still find the frequencies in DeviceInfo.
                    EqPresetInfo presetInfo = parseEqPresetInfo(attr);
                    if (presetInfo != null) {
                        deviceInfo.setEqPresetInfo(presetInfo);
                        onEqPresetChange(device, presetInfo);
                    }
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_PHONE_STATUS: {
                    JL_Log.e("sen", "通话状态变化：" + CHexConver.byte2HexStr(value, value.length));
                    // The raw signed byte is passed, unlike most fields here that go through
                    // byteToInt, so bytes above 0x7F arrive as negative numbers.
                    onPhoneCallStatusChange(device, value[0]);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_FIXED_LEN_DATA_FUN: {
                    // Data is a 4-byte mask followed by blocks in bit order: bit0 is a 5-byte
                    // reverberation block and bit1 a 2-byte dynamic limiter block. With mask 0x03
                    // and eleven bytes both are reported.
                    byte[] dst = new byte[value.length];
                    System.arraycopy(value, 0, dst, 0, value.length);
                    JL_Log.d(TAG, "parseFixedLenData-->" + CHexConver.byte2HexStr(dst));
                    if (dst.length < 4) break;
                    int offset = 0;
                    int mask = CHexConver.bytesToInt(dst, offset, 4);
                    offset += 4;
                    if ((mask & 0x01) == 0x01) {
                        byte[] mData = new byte[5];
                        // A block cut short ends parsing, but any block already reported stays
                        // reported.
                        if (dst.length - offset < mData.length) break;
                        System.arraycopy(dst, offset, mData, 0, mData.length);
                        onFixedLenData(device, AttrAndFunCode.FIXED_LEN_DATA_TYPE_REVERBERATION, mData);
                        // The offset is advanced only after the reverberation block, so the
                        // limiter block is read just behind it when both bits are set.
                        offset += mData.length;
                    }
                    if ((mask & 0x02) == 0x02) {
                        byte[] mData = new byte[2];
                        if (dst.length - offset < mData.length) break;
                        System.arraycopy(dst, offset, mData, 0, mData.length);
                        onFixedLenData(device, AttrAndFunCode.FIXED_LEN_DATA_TYPE_DYNAMIC_LIMITER, mData);
                    }
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_SOUND_CARD_EQ_FREQ: {//声卡参数结构信息
                    // The frequency layout of the sound card EQ is only stored in DeviceInfo and
                    // raises no callback; the gain attribute below depends on it being stored
                    // first.
                    EqInfo eqInfo = new EqInfo();
                    eqInfo.setDynamic(true);
                    eqInfo.setMode(0);
                    int index = 0;
                    // The first byte is the frequency count N, followed by N two-byte values, so
                    // N=3 needs at least seven bytes in total; a negative or too-large count skips
                    // the attribute.
                    int freqNumber = value[index++];
                    if (freqNumber < 0 || value.length - index < freqNumber * 2) break;
                    int[] freqs = new int[freqNumber];
                    for (int j = 0; j < freqNumber; j++) {
                        freqs[j] = CHexConver.bytesToInt(value, index, 2);
                        index += 2;
                    }
                    eqInfo.setFreqs(freqs);
                    deviceInfo.setSoundCardEqInfo(eqInfo);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_SOUND_CARD_EQ_GAIN: {//声卡效果参数
                    // Gains are ignored until the frequency layout has been stored. The stored
                    // EqInfo is updated in place and that same object is passed to listeners.
                    EqInfo soundCardEqInfo = deviceInfo.getSoundCardEqInfo();
                    if (null == soundCardEqInfo) break;
                    int index = 0;
                    // The first byte is the gain length; it must be non-negative and fit in the
                    // remaining bytes.
                    byte dataLen = value[index++];
                    if (dataLen < 0 || value.length - index < dataLen) break;
                    byte[] data = new byte[dataLen];
                    System.arraycopy(value, index, data, 0, dataLen);
                    soundCardEqInfo.setValue(data);
                    onSoundCardEqChange(device, soundCardEqInfo);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_SOUND_CARD: {//声卡状态
                    JL_Log.d(TAG, "声卡功能状态变化：" + CHexConver.byte2HexStr(value));
                    // The first eight bytes form a 64-bit mask and everything after them goes into
                    // values, so a 10-byte attribute yields two value bytes; fewer than eight
                    // bytes skip the attribute.
                    if (value.length < 8) break;
                    int index = 0;
                    long mask = CHexConver.bytesToLong(value, index, 8);
                    index += 8;
                    // byte2HexStr is given index as the length here, so this log shows only the
                    // eight mask bytes.
                    JL_Log.d(TAG, "声卡功能状态变化 ： mask  ->  " + CHexConver.byte2HexStr(value, index));
                    byte[] data = new byte[value.length - index];
                    System.arraycopy(value, index, data, 0, data.length);
                    JL_Log.d(TAG, "声卡功能状态变化 ： values  ->  " + CHexConver.byte2HexStr(data));
                    onSoundCardStatusChange(device, mask, data);
                }
                break;
                default:
                    break;
            }
        }

    }


    /**
     * Returns null for empty or short data. Otherwise the layout is a count byte N, N two-byte
     * frequencies, then seven entries of one mode byte plus N gain bytes.
     */
    private EqPresetInfo parseEqPresetInfo(AttrBean attr) {
        EqPresetInfo presetInfo = new EqPresetInfo();
        byte[] value = attr.getAttrData();
        if (value == null || value.length == 0) return null;
        List<EqInfo> eqInfos = new ArrayList<>();
        int index = 0;
        int freqNumber = value[index++];
        // The required length is 1 + 2N + 7(1 + N); for N=10 that is 1 + 20 + 77 = 98 bytes. A
        // negative count, from a first byte of 0x80 or above, is rejected.
        if (freqNumber < 0 || value.length - index < freqNumber * 2 + 7 * (1 + freqNumber)) {
            return null;
        }
        int[] freqs = new int[freqNumber];
        for (int i = 0; i < freqNumber; i++) {
            // Each frequency is read big-endian by hand: bytes 0x03 0xE8 give 1000.
            freqs[i] = ((0xff & value[index++]) << 8) | (0xff & value[index++]);
        }
        for (int i = 0; i < 7; i++) {
            byte[] val = new byte[freqNumber];
            // As with the live EQ attribute, the low seven bits are the mode and bit 7 is the
            // dynamic flag.
            byte mode = (byte) (value[index] & 0x7f);
            System.arraycopy(value, index + 1, val, 0, freqNumber);
            // All seven EqInfo objects and the preset itself share the same freqs array.
            EqInfo eqInfo = new EqInfo(mode, val, freqs);
            eqInfo.setDynamic((value[index] & 0x80) == 128);
            eqInfos.add(eqInfo);
            index += 1 + freqNumber;
        }
        presetInfo.setNumber(freqNumber);
        presetInfo.setFreqs(freqs);
        presetInfo.setEqInfos(eqInfos);
        JL_Log.e("sen", "eq--->" + presetInfo.toString());
        return presetInfo;
    }

    /**
     * Uses only the first preset attribute in the list, and returns null when there is none or it
     * fails to parse.
     */
    private EqPresetInfo checkAndGetEqPresetInfo(List<AttrBean> attrBeans) {
        AttrBean eqAttr = null;
        for (AttrBean attr : attrBeans)
            if (attr.getType() == AttrAndFunCode.SYS_INFO_ATTR_EQ_PRESET_VALUE) { //eq preset info
                eqAttr = attr;
                break;
            }
        if (eqAttr == null)
            return null;

        return parseEqPresetInfo(eqAttr);
    }

    /**
     * 解析BT功能属性
     *
     * @param device     蓝牙设备
     * @param attrBeans  属性
     */
    private void parseBtData(BluetoothDevice device, List<AttrBean> attrBeans) {
        // Each call merges the ID3 attributes into the kept id3MusicInfo and sends at most one
        // onID3MusicInfo at the end.
        if (attrBeans == null) return;
        if (null == id3MusicInfo) {
            id3MusicInfo = new ID3MusicInfo();
        }
        // Every non-empty attribute sets this flag and an unknown type clears it, so the last
        // non-empty attribute decides: a title followed by an unknown type sends nothing, while an
        // unknown type followed by a title sends.
        boolean isPushId3Msg = false;
        for (AttrBean bean : attrBeans) {
            byte[] value = bean.getAttrData();
            if (value == null || value.length == 0) continue;
            isPushId3Msg = true;
            switch (bean.getType()) {
                case AttrAndFunCode.SYS_INFO_ATTR_ID3_TITLE://ID3信息 - 歌名
                {
                    String title = null;
                    try {
                        title = new String(value, 0, value.length, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JL_Log.i(TAG, "parseBtData id3 title: [" + CHexConver.byte2HexStr(value, value.length) + "], " + title);
                    // A title of exactly 64 bytes loses its last decoded character, which is
                    // replaced with "...".
                    if (null != title && value.length == ID3_DATA_MAX_LEN) {
                        title = title.substring(0, title.length() - 1) + "...";
                    }
                    // When the hex form of the bytes equals "00", the title is cleared to null
                    // instead of set to the decoded text.
                    if (!CHexConver.byte2HexStr(value, value.length).equals("00")) {
                        id3MusicInfo.setTitle(title);
                    } else {
                        id3MusicInfo.setTitle(null);
                    }
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_ID3_ARTIST: {//ID3信息-歌手
                    String artist = null;
                    try {
                        artist = new String(value, 0, value.length, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JL_Log.i(TAG, "parseBtData id3 artist: [" + CHexConver.byte2HexStr(value, value.length) + "], " + artist);
                    // Same truncation and clearing rules as the title.
                    if (null != artist && value.length == ID3_DATA_MAX_LEN) {
                        artist = artist.substring(0, artist.length() - 1) + "...";
                    }
                    if (!CHexConver.byte2HexStr(value, value.length).equals("00")) {
                        id3MusicInfo.setArtist(artist);
                    } else {
                        id3MusicInfo.setArtist(null);
                    }
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_ID3_ALBUM: {//ID3信息-专辑
                    String album = null;
                    try {
                        album = new String(value, 0, value.length, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JL_Log.i(TAG, "parseBtData id3 album: [" + CHexConver.byte2HexStr(value, value.length) + "], " + album);
                    // Same truncation and clearing rules as the title.
                    if (null != album && value.length == ID3_DATA_MAX_LEN) {
                        album = album.substring(0, album.length() - 1) + "...";
                    }
                    if (!CHexConver.byte2HexStr(value, value.length).equals("00")) {
                        id3MusicInfo.setAlbum(album);
                    } else {
                        id3MusicInfo.setAlbum(null);
                    }
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_ID3_NUMBER: {//ID3信息-音乐编号
                    // Only the first byte is used, even if more are present.
                    int number = byteToInt(value[0]);
                    JL_Log.i(TAG, "parseBtData id3 number: " + number);
                    id3MusicInfo.setNumber(number);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_ID3_TOTAL: {//ID3信息-总曲目
                    int allNum = 0;
                    // Needs at least two bytes; otherwise the total is stored as 0 instead of
                    // being left unchanged.
                    if (value.length >= 2) {
                        allNum = CHexConver.bytesToInt(value, 0, 2);
                    }
                    JL_Log.i(TAG, "parseBtData id3 allNum: " + allNum);
                    id3MusicInfo.setTotal(allNum);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_ID3_GENRE: {//ID3信息-类型
                    String genre = null;
                    // Unlike title, artist and album, the genre is neither truncated nor cleared
                    // on a "00" value.
                    try {
                        genre = new String(value, 0, value.length, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JL_Log.i(TAG, "parseBtData id3 genre: " + genre);
                    id3MusicInfo.setGenre(genre);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_ID3_TOTAL_TIME: {//ID3信息-歌曲总时长
                    JL_Log.i(TAG, "id3 data: [" + CHexConver.byte2HexStr(value) + "]");
                    int allTime = 0;
                    // Needs at least two bytes; otherwise 0 is stored.
                    if (value.length >= 2) {
                        allTime = CHexConver.bytesToInt(value, 0, 2);
                    }
                    JL_Log.i(TAG, "parseBtData id3 allTime: " + allTime);
                    id3MusicInfo.setTotalTime(allTime);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_ID3_PLAY_STATUS: {//播放状态，暂停或者播放
                    // Only bit 0 is tested, so 0x03 still means playing.
                    boolean isPlay = (value[0] & 0x01) == 1;
                    JL_Log.i(TAG, "parseBtData id3 isPlay: " + isPlay);
                    id3MusicInfo.setPlayStatus(isPlay);
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_ID3_CURRENT_TIME: {//ID3信息-歌曲当前时间
                    int currentTime = 0;
                    if (value.length >= 4) {
                        // Integer division drops the remainder, so 125500 is stored as 125; fewer
                        // than four bytes store 0.
                        currentTime = CHexConver.bytesToInt(value, 0, 4) / 1000;
                    }
                    JL_Log.i(TAG, "parseBtData id3 currentTime: " + currentTime);
                    id3MusicInfo.setCurrentTime(currentTime);
                }
                break;
                default:
                    //未知属性，清除推送标记
                    isPushId3Msg = false;
                    break;
            }
        }
        if (isPushId3Msg) {
            onID3MusicInfo(device, id3MusicInfo);
        }
    }

    /**
     * Unlike the public and RTC parsers, this one needs no DeviceInfo.
     */
    private void parseMusicData(BluetoothDevice device, List<AttrBean> attrBeans) {
        if (attrBeans == null) return;
        for (AttrBean bean : attrBeans) {
            byte[] value = bean.getAttrData();
            if (value == null || value.length == 0) continue;
            switch (bean.getType()) {
                case AttrAndFunCode.SYS_INFO_ATTR_MUSIC_STATUS_INFO: {
                    int index = 0, currentTime = 0, totalTime = 0, mode = 0;
                    // Layout: bit 0 of byte 0 is play state, then a 4-byte current time, a 4-byte
                    // total time and a 1-byte mode. Missing trailing fields stay 0, so five bytes
                    // give only the current time and ten bytes give all four.
                    boolean isPlay = (value[index++] & 0x01) == 1;
                    byte[] intBytes = new byte[4];
                    if (value.length > 4) {
                        System.arraycopy(value, index, intBytes, 0, intBytes.length);
                        index += intBytes.length;
                        // Both times are multiplied by 1000, the opposite of the ID3 current time,
                        // which is divided by 1000.
                        currentTime = CHexConver.bytesToInt(intBytes) * 1000;
                        if (value.length > 8) {
                            System.arraycopy(value, index, intBytes, 0, intBytes.length);
                            totalTime = CHexConver.bytesToInt(intBytes) * 1000;
                            index += intBytes.length;
                            if (value.length > 9) {
                                mode = byteToInt(value[index]);
                            }
                        }
                    }
                    onMusicStatusChange(device, new MusicStatusInfo(isPlay, currentTime, totalTime, mode));
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_MUSIC_FILE_NAME_INFO: {
                    // At least four bytes are required. The first four form the int given to
                    // MusicNameInfo, byte 4 selects the charset, and the rest is the name; exactly
                    // four bytes give a null name.
                    if (value.length > 3) {
                        byte[] intBytes = new byte[4];
                        System.arraycopy(value, 0, intBytes, 0, intBytes.length);
                        int index = CHexConver.bytesToInt(intBytes);
                        String name = null;
                        int off = 4;
                        if (value.length > off) {
                            // A charset byte of 1 selects GBK; any other value selects UTF-16LE.
                            boolean isGbk = (value[off++] & 0xff) == 0x01;
                            if (value.length > off) {
                                try {
                                    name = new String(value, off, value.length - off, isGbk ? "gbk" : "utf-16le");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        onMusicNameChange(device, new MusicNameInfo(index, name));
                    }
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_MUSIC_PLAY_MODE: {
                    int mode = byteToInt(value[0]);
                    JL_Log.d(TAG, "parseMusicData :: music play mode : " + mode);
                    onPlayModeChange(device, new PlayModeInfo(mode));
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 解析RTC功能属性
     *
     * @param device         蓝牙设备
     * @param attrs          属性
     */
    private void parseRTCData(BluetoothDevice device, List<AttrBean> attrs) {
        // Needs DeviceInfo. The alarm version is read from the whole list first, so the alarm
        // attribute uses it whatever order the two arrive in.
        if (attrs == null) return;
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(device);
        if (deviceInfo == null) return;
        int alarmVersion = getAlarmVersion(attrs);
        for (AttrBean attr : attrs) {
            byte[] value = attr.getAttrData();
            // The stop attribute is tested before the empty-data check, so it fires even with no
            // data.
            if (attr.getType() == AttrAndFunCode.SYS_INFO_ATTR_RTC_STOP_ALARM) {
                onAlarmStop(device);
            } else {
                if (value == null || value.length == 0) continue;
                JL_Log.d(TAG, "parseRTCData-->" + CHexConver.byte2HexStr(value, value.length));
                switch (attr.getType()) {
                    case AttrAndFunCode.SYS_INFO_ATTR_RTC_ALARM://获取所有闹钟信息
                    {
                        // Layout: count byte, then per alarm the index, open flag, repeat, hour,
                        // minute, name length and name. Version 1 adds bell type, device index, a
                        // 4-byte bell cluster, bell name length and bell name.
                        int alarmNum = byteToInt(value[0]);
                        int index = 1;
                        AlarmBean alarmBean;
                        List<AlarmBean> alarmBeans = new ArrayList<>();
                        if (alarmNum > 0) {
                            for (int i = 0; i < alarmNum; i++) {
                                // The fixed part needs at least six remaining bytes. If they are
                                // not there the entry is skipped, while the loop still runs up to
                                // the count.
                                if ((value.length - index) > 5) {
                                    byte alarmIndex = value[index++];
                                    int isOpen = byteToInt(value[index++]);
                                    boolean status = isOpen == 1;
                                    byte repeat = value[index++];
                                    byte hour = value[index++];
                                    byte minute = value[index++];
                                    int nameLen = byteToInt(value[index++]);
                                    // This break, like the two in the version-1 block, leaves the
                                    // for loop; alarms parsed so far are kept and the list is
                                    // still delivered.
                                    if (value.length - index < nameLen) break;
                                    String name = null;
                                    if (nameLen > 0) {
                                        try {
                                            // Alarm names use the platform default charset; a zero
                                            // length leaves the name null.
                                            name = new String(value, index, nameLen);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    index += nameLen;

                                    // A version of 0 falls back to the one stored in DeviceInfo.
                                    // The replaced value then holds for the remaining alarms and
                                    // for the AlarmListInfo.
                                    if (alarmVersion == 0) { //default version
                                        alarmVersion = deviceInfo.getAlarmVersion();
                                    }
                                    byte bellType = 0;
                                    int bellCluster = 0;
                                    byte devIndex = 0;
                                    String bellName = "";
                                    if (alarmVersion == 1) { //support alarm bell type
                                        // Seven bytes cover bell type, device index, the 4-byte
                                        // cluster and the bell name length byte.
                                        if (value.length - index < 7) break;
                                        bellType = value[index++];
                                        devIndex = value[index++];

                                        byte[] intBytes = new byte[4];
                                        System.arraycopy(value, index, intBytes, 0, intBytes.length);
                                        index += intBytes.length;
                                        bellCluster = CHexConver.bytesToInt(intBytes);

                                        int bellNameLen = value[index++] & 0xff;
                                        if (value.length - index < bellNameLen) break;
                                        bellName = new String(value, index, bellNameLen);
                                        index += bellNameLen;
                                    }
                                    alarmBean = new AlarmBean()
                                            .setVersion(alarmVersion)
                                            .setIndex(alarmIndex)
                                            .setRepeatMode(repeat)
                                            .setName(name)
                                            .setDevIndex(devIndex)
                                            .setHour(hour)
                                            .setMin(minute)
                                            .setBellCluster(bellCluster)
                                            .setBellName(bellName)
                                            .setBellType(bellType)
                                            .setOpen(status);
                                    alarmBeans.add(alarmBean);
                                }
                            }
                        }
                        // The list is stored in DeviceInfo before the callback, so a later
                        // current-alarm attribute can match against it. A count of 0 gives an
                        // empty list.
                        AlarmListInfo info = new AlarmListInfo(alarmBeans);
                        info.setVersion(alarmVersion);
                        deviceInfo.setAlarmListInfo(info);
                        onAlarmListChange(device, info);
                    }
                    break;
                    case AttrAndFunCode.SYS_INFO_ATTR_RTC_CURRENT_ALARM_INDEX:
                        // This byte is a bit mask over alarm indexes: alarm i matches when bit i
                        // is set, so 0x05 matches alarms 0 and 2. The first match in stored list
                        // order is sent as a copy.
                        int alarmIndex = byteToInt(value[0]);
                        AlarmBean alarmBean = new AlarmBean();
                        alarmBean.setIndex((byte) alarmIndex);
                        // If nothing is stored or nothing matches, a placeholder named "Alarm" is
                        // sent, whose index is the raw mask byte.
                        alarmBean.setName("Alarm");
                        if (null != deviceInfo.getAlarmListInfo()) {
                            List<AlarmBean> alarmBeans = deviceInfo.getAlarmListInfo().getAlarmBeans();
                            List<AlarmBean> list = new ArrayList<>();
                            if (alarmBeans != null) {
                                for (AlarmBean a : alarmBeans) {
                                    if ((alarmIndex >> a.getIndex() & 0x01) == 0x01) {
                                        list.add(a.copy());
                                    }
                                }
                            }
                            if (list.size() > 0) {
                                alarmBean = list.get(0);
                            }
                        }
                        onAlarmNotify(device, alarmBean);
                        break;
                    case AttrAndFunCode.SYS_INFO_ATTR_RTC_ALARM_VER: { //alarm version
                        JL_Log.d("sen", "parse alarm ver " + CHexConver.byte2HexStr(value));
                        // Stores the version from getAlarmVersion, the low three bits of the first
                        // byte, and creates an empty alarm list if none exists yet so the version
                        // has a place to be kept.
                        deviceInfo.setAlarmVersion(alarmVersion);
                        if (null == deviceInfo.getAlarmListInfo()) {
                            deviceInfo.setAlarmListInfo(new AlarmListInfo(alarmVersion, new ArrayList<>()));
                        } else {
                            deviceInfo.getAlarmListInfo().setVersion(alarmVersion);
                        }
                    }
                    break;
                    case AttrAndFunCode.SYS_INFO_ATTR_RTC_ALARM_DEFAULT_BELL_LIST://default alarm bell name list
                    {
                        JL_Log.e("sen", "parse alarm default bell " + CHexConver.byte2HexStr(value));
                        int index = 0;
                        // Only the low four bits give the count, so at most fifteen bells. Each
                        // entry is an index byte, a length byte and that many name bytes.
                        int count = value[index++] & 0x0F;
                        List<DefaultAlarmBell> defaultBells = new ArrayList<>();
                        while ((index < value.length) && (defaultBells.size() < count)) {
                            byte bellIndex = value[index++];
                            if (index >= value.length) break;
                            int nameLen = value[index++];
                            // A negative length or a name longer than the remaining bytes stops
                            // parsing; the bells read so far are still reported.
                            if (nameLen < 0 || value.length - index < nameLen) break;
                            byte[] realName = new byte[nameLen];
                            System.arraycopy(value, index, realName, 0, nameLen);
                            index += realName.length;
                            defaultBells.add(new DefaultAlarmBell(bellIndex, new String(realName), false));
                        }
                        onAlarmDefaultBellListChange(device, defaultBells);
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 解析AUX功能属性
     *
     * @param device     蓝牙设备
     * @param attrBeans  属性
     */
    private void parseAUXData(BluetoothDevice device, List<AttrBean> attrBeans) {
        if (null == attrBeans) return;
        for (AttrBean bean : attrBeans) {
            byte[] value = bean.getAttrData();
            if (value == null || value.length == 0) continue;
            switch (bean.getType()) {
                case AttrAndFunCode.SYS_INFO_ATTR_AUX_STATU:
                    // Only a first byte of exactly 1 counts as playing.
                    boolean isPlay = byteToInt(value[0]) == 1;
                    JL_Log.i(TAG, "onAuxStatusChange >> " + isPlay);
                    onAuxStatusChange(device, isPlay);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 解析FM功能属性
     * 将属性逐条解析，解析FM电台信息
     *
     * @param device        发送命令的设备
     * @param attrBeans     FM电台属性
     */
    private void parseFMData(BluetoothDevice device, List<AttrBean> attrBeans) {
        if (attrBeans == null) return;
        for (AttrBean bean : attrBeans) {
            byte[] value = bean.getAttrData();
            if (value == null || value.length == 0) continue;
            switch (bean.getType()) {
                case AttrAndFunCode.SYS_INFO_ATTR_FM_STATU://播放状态
                {
                    int channel = 0, fm_freq = 0, status = 0;
                    // Byte 0 is play state, byte 1 the channel, bytes 2-3 the frequency in tenths
                    // and byte 4 a status. Missing trailing fields stay 0, and a frequency of 1017
                    // is reported as 101.7.
                    boolean isPlay = byteToInt(value[0]) == 1;
                    if (value.length > 1) {
                        channel = byteToInt(value[1]);
                        if (value.length > 3) {
                            fm_freq = bytesToInt(value[2], value[3]);
                            if (value.length > 4) {
                                status = byteToInt(value[4]);
                            }
                        }
                    }
                    onFmStatusChange(device, new FmStatusInfo(isPlay, channel, (float) fm_freq / 10, status));
                }
                break;
                case AttrAndFunCode.SYS_INFO_ATTR_FM_FRE_INFO://获取已保存电台列表
                {
                    // The first byte is skipped, and each 3-byte entry holds a flag and a two-byte
                    // frequency in tenths. Leftover one or two bytes are ignored, so seven bytes
                    // give two channels.
                    int index = 1;
                    int totalDataSize = value.length;
                    List<ChannelInfo> channels = new ArrayList<>();
                    while ((totalDataSize - index) >= 3) {
                        int channelFlag = byteToInt(value[index++]);
                        // Java evaluates arguments left to right, so the two increments read
                        // value[index] and then the next byte.
                        int channelValue = bytesToInt(value[index++], value[index++]);
                        channels.add(new ChannelInfo(channelFlag, channelValue / 10.f));
                    }
                    onFmChannelsChange(device, channels);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the low three bits of the first byte of the first non-empty version attribute, a
     * value from 0 to 7, or 0 when there is none; an empty version attribute is skipped and the
     * search goes on.
     */
    private int getAlarmVersion(List<AttrBean> attrList) {
        int version = 0;
        for (AttrBean attr : attrList) {
            if (attr.getType() == AttrAndFunCode.SYS_INFO_ATTR_RTC_ALARM_VER) {
                byte[] value = attr.getAttrData();
                if (value == null || value.length == 0) continue;
                return value[0] & 7;
            }
        }
        return version;
    }

    /**
     * Always posts, even when already on the main thread, so delivery is asynchronous and keeps
     * the order in which events were posted.
     */
    private void callbackRcspEvent(RcspEventCbImpl cb) {
        Runnable runnable = new OnRcspCbRunnable(cb);
        mHandler.post(runnable);
    }

    /**
     * <p>RCSP事件回调接口</p>
     */
    private static abstract class RcspEventCbImpl {
        /**
         * Holds one listener call, which OnRcspCbRunnable applies to each registered listener in
         * turn.
         */
        public abstract void callback(OnRcspEventCallback callback);
    }

    /**
     * Non-static, so it reads the manager's listener set when it runs rather than when it is
     * posted.
     */
    private class OnRcspCbRunnable implements Runnable {
        private final RcspEventCbImpl mImpl;

        OnRcspCbRunnable(RcspEventCbImpl mImpl) {
            this.mImpl = mImpl;
        }

        @Override
        public void run() {
            // With no listeners at run time the event is dropped, not held for listeners added
            // later.
            if (null == mImpl || mRcspEventCallbackSet.isEmpty()) return;
            // Iterating a copy lets a listener add or remove listeners inside its callback without
            // disturbing this loop. HashSet order is unspecified, so listeners have no set call
            // order.
            HashSet<OnRcspEventCallback> eventCallbacks = new HashSet<>(mRcspEventCallbackSet);
            for (OnRcspEventCallback cb : eventCallbacks) {
                if (null != cb) {
                    mImpl.callback(cb);
                }
            }
        }
    }


}
