/*
 * Connects the app to one device through the SDK's JL_BluetoothManager, sends it system-info get
 * and set commands, and passes the device's events on to listeners registered here. Outgoing
 * commands go through sendCommand, which adds the SDK's configured timeout. Get requests wrap the
 * caller's callback in GetSysCommandCallback, which also hands the reply to mCallbackManager. SDK
 * events reach mEventListener, which updates the cached DeviceInfo before forwarding connection
 * changes and turns attribute updates pushed by the device into parseAttrMessage calls. Connection
 * state itself is not cached: isDevConnected and isDevConnecting ask the SDK each time.
 */
package com.selvador.tower_heater.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.CommandCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspCommandCallback;
import com.jieli.bluetooth.tool.DeviceReConnectManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.rcsp.bean.device.LightControlInfo;
import com.jieli.rcsp.constant.AttrAndFunCode;
import com.selvador.tower_heater.base.AppContent;
import com.selvador.tower_heater.bean.DeviceInfo;
import com.selvador.tower_heater.bluetooth.callback.GetSysCommandCallback;

/**
 * The app's one way to its device: a singleton over JL_BluetoothManager, which AppContent has
 * configured. Device events reach the registered BTEventCallbacks through BTEventCallbackManager.
 */
public class BluetoothHelper {
    /**
     * volatile so that the double-checked getInstance never hands another thread a reference to a
     * half-built helper.
     */
    private static volatile BluetoothHelper instance;

    private final JL_BluetoothManager mBluetoothManager;
    private final BTEventCallbackManager mCallbackManager = new BTEventCallbackManager();
    private DeviceInfo mDeviceInfo;

    public static BluetoothHelper getInstance() {
        // The unsynchronized first check keeps later calls lock-free. The second check inside the
        // lock stops two threads that both saw null from building two helpers, each registering
        // its own listener with the SDK.
        if (instance == null) {
            synchronized (BluetoothHelper.class) {
                if (instance == null) instance = new BluetoothHelper();
            }
        }
        return instance;
    }

    private BluetoothHelper() {
        mBluetoothManager = JL_BluetoothManager.getInstance(AppContent.Companion.getInstance());
        // mEventListener is declared further down, but as an instance field initializer it is set
        // before this constructor body runs, so a non-null listener is registered.
        mBluetoothManager.addEventListener(mEventListener);
    }

    public void registerBTEventCallback(BTEventCallback callback) {
        mCallbackManager.registerBTEventCallback(callback);
    }

    public void unregisterBTEventCallback(BTEventCallback callback) {
        mCallbackManager.unregisterBTEventCallback(callback);
    }

    public void connectToDevice(BluetoothDevice device) {
        mBluetoothManager.connect(device);
    }

    public void disconnectDevice() {
        mBluetoothManager.disconnect();
    }

    /**
     * Disconnects and stops the SDK from connecting the device again by itself.
     */
    public void disconnectDeviceAndBanReConnect() {
        DeviceReConnectManager.getInstance(mBluetoothManager.getBluetoothOperation()).stopReconnectTask();
        mBluetoothManager.disconnect();
    }

    public boolean isDevConnecting() {
        return mBluetoothManager.getBluetoothOperation().isConnecting();
    }

    public boolean isDevConnected() {
        return getConnectedDevice() != null;
    }

    public BluetoothDevice getConnectedDevice() {
        return mBluetoothManager.getConnectedDevice();
    }

    /**
     * @return the connected device's info; null while no device is connected
     */
    public DeviceInfo getDeviceInfo() {
        // Also null after a connect event for which the SDK had no target info.
        return mDeviceInfo;
    }

    /**
     * Asks for the public system-info attributes of the mask (bit n = attribute n); the reply goes
     * to the callback and, parsed, to the BTEventCallbacks.
     */
    public void getSysPublicInfo(int mask, CommandCallback callback) {
        sendCommand(CommandBuilder.buildGetPublicSysInfoCmd(mask), new GetSysCommandCallback(mCallbackManager, callback));
    }

    public void getLightControlInfo(CommandCallback callback) {
        // A mask with a single bit set, at the light attribute's position, so only that attribute
        // is requested.
        getSysPublicInfo(1 << AttrAndFunCode.SYS_INFO_ATTR_LIGHT, callback);
    }

    public void adjustVolume(int volume, CommandCallback callback) {
        // The cast keeps only the low 8 bits: 300 is sent as 44, and -1 as 0xFF.
        sendCommand(CommandBuilder.buildSetPublicSysInfoCmd(AttrAndFunCode.SYS_INFO_ATTR_VOLUME, new byte[]{(byte) volume}), callback);
    }

    /**
     * Sends the whole light state as attribute 7: [switch | mode << 2, R, G, B, twinkle mode,
     * twinkle freq, scene, hue(2), saturation, luminance].
     */
    public void setLightControlInfo(CommandCallback callback, LightControlInfo info) {
        byte[] hue = CHexConver.int2byte2(info.getHue());
        // Each two-bit field is masked before shifting, so an out-of-range value cannot spill into
        // the other: switch 1 and mode 2 give 1 | 8 = 0x09, while mode 5 is sent as mode 1.
        // Color.red, green and blue take the 0-255 channels from the ARGB int and drop alpha. The
        // one-byte fields keep only their low 8 bits.
        byte[] value = new byte[]{(byte) ((info.getSwitchState() & 0x03) | (info.getLightMode() & 0x03) << 2),
                (byte) Color.red(info.getColor()), (byte) Color.green(info.getColor()), (byte) Color.blue(info.getColor()),
                (byte) info.getTwinkleMode(), (byte) info.getTwinkleFreq(), (byte) info.getSceneMode(),
                hue[0], hue[1], (byte) info.getSaturation(), (byte) info.getLuminance()};
        sendCommand(CommandBuilder.buildSetPublicSysInfoCmd(AttrAndFunCode.SYS_INFO_ATTR_LIGHT, value), callback);
    }

    public void sendCommand(CommandBase command, CommandCallback callback) {
        // The timeout is read from the SDK options on every call, so a changed option applies to
        // the next command.
        mBluetoothManager.sendCommandAsync(command, timeoutMs(), callback);
    }

    public void sendCommand(BluetoothDevice device, CommandBase command, final CommandCallback callback) {
        // Adapts the SDK's device-aware callback to CommandCallback by dropping the device
        // argument. A null callback is allowed, and the reply is then ignored.
        mBluetoothManager.sendCommandAsync(device, command, timeoutMs(), new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase cmd) {
                if (callback != null) callback.onCommandResponse(cmd);
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                if (callback != null) callback.onErrCode(error);
            }
        });
    }

    private int timeoutMs() {
        return mBluetoothManager.getBluetoothOption().getTimeoutMs();
    }

    private final BluetoothCallbackImpl mEventListener = new BluetoothCallbackImpl() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            // Status 1 refreshes the cache and status 0 clears it. Any other status leaves it as
            // it was but is still forwarded below.
            if (status == 1) {
                // Null when the link has dropped again before this event arrives.
                TargetInfoResponse targetInfo = DeviceStatusManager.getInstance().getDeviceInfo(device);
                mDeviceInfo = targetInfo == null ? null : new DeviceInfo(targetInfo.getMaxVol(), targetInfo.isSupportVolumeSync());
            } else if (status == 0) {
                mDeviceInfo = null;
            }
            // Forwarded after the cache update, so listeners that call getDeviceInfo already see
            // the new value.
            mCallbackManager.onConnection(device, status);
        }

        @Override
        public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
            // The device reports its own changes with UpdateSysInfo (opcode 9).
            if (command instanceof UpdateSysInfoCmd) {
                // Commands of any other type are dropped without reaching the listeners.
                UpdateSysInfoParam param = ((UpdateSysInfoCmd) command).getParam();
                mCallbackManager.parseAttrMessage(device, param.getFunction(), param.getAttrBeanList());
            }
        }
    };
}
