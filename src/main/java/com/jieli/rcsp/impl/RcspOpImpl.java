/*
 * Runs the RCSP protocol over an IBluetoothProxy. Connection events from the proxy start initRcsp
 * on connect and drop the device's state on disconnect; raw bytes go to the DataHandler as receive
 * jobs, and outgoing commands and replies go to it as send jobs. Packets handed to
 * receiveRcspDataFromDevice are routed to the RcspEventCallbackManager, which also parses the
 * system-info attributes they carry. mSelectedDevice is the device the upper layer works with: set
 * by switchConnectedDevice or by the first successful init, cleared when that device disconnects,
 * and volatile because it is written from callbacks.
 */
package com.jieli.rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.DataInfo;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.GetTargetInfoCmd;
import com.jieli.bluetooth.bean.command.SetSysInfoCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.parameter.SetSysInfoParam;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.tool.ParseHelper;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.jl_lib_set.JL_Log;
import com.jieli.rcsp.bean.device.DeviceInfo;
import com.jieli.rcsp.bean.parameter.GetTargetInfoParam;
import com.jieli.rcsp.constant.RcspError;
import com.jieli.rcsp.interfaces.bluetooth.IBluetoothProxy;
import com.jieli.rcsp.interfaces.bluetooth.OnBluetoothEventListener;
import com.jieli.rcsp.interfaces.rcsp.IRcspOpBase;
import com.jieli.rcsp.interfaces.rcsp.OnRcspEventCallback;
import com.jieli.rcsp.interfaces.rcsp.RcspCommandCallback;
import com.jieli.rcsp.tool.DataHandler;
import com.jieli.rcsp.tool.DeviceStatusManager;
import com.jieli.rcsp.tool.RcspEventCallbackManager;

/**
 * RCSP协议操作实现
 * <p>Over the Bluetooth proxy: a connected device starts RCSP with the target info; bytes from the
 * device go through the DataHandler; its commands, replies and data reach the RCSP event callbacks,
 * system-info attributes parsed into device events.</p>
 */
public class RcspOpImpl implements IRcspOpBase {
    private static final String TAG = "RcspOpImpl";
    private static final int INIT_TIMEOUT = 3000;

    /**
     * Not final: setBluetoothProxy can swap it, and each proxy it is given gets this object's
     * mEventListener.
     */
    private IBluetoothProxy mBluetoothProxy;
    private final DataHandler mDataHandler;
    private final RcspEventCallbackManager mCallbackManager = new RcspEventCallbackManager();
    private volatile BluetoothDevice mSelectedDevice;

    public RcspOpImpl(IBluetoothProxy bluetoothProxy) {
        // mEventListener is a field initializer, so it already exists when setBluetoothProxy
        // registers it here.
        setBluetoothProxy(bluetoothProxy);
        mDataHandler = new DataHandler(this);
    }

    @Override
    public void setBluetoothProxy(IBluetoothProxy bluetoothProxy) {
        if (bluetoothProxy == null) throw new IllegalArgumentException("IBluetoothProxy can not be null.");
        mBluetoothProxy = bluetoothProxy;
        bluetoothProxy.setOnBluetoothEventListener(mEventListener);
    }

    @Override
    public IBluetoothProxy getBluetoothProxy() {
        return mBluetoothProxy;
    }

    @Override
    public void switchConnectedDevice(BluetoothDevice device) {
        // Ignores null and the device already selected, so callbacks hear onSwitchConnectedDevice
        // only on a real change.
        if (device == null || BluetoothUtil.deviceEquals(device, mSelectedDevice)) return;
        mSelectedDevice = device;
        mCallbackManager.onSwitchConnectedDevice(device);
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        BluetoothDevice device = mSelectedDevice;
        // Until a device is selected, falls back to whatever the proxy reports as connected.
        return device != null ? device : mBluetoothProxy.getConnectedDevice();
    }

    /**
     * A reply comes after its command has been given its response (the command is still in
     * CommandHelper); a device command is made here.
     */
    @Override
    public void receiveRcspDataFromDevice(BluetoothDevice device, BasePacket packet) {
        if (packet == null) return;
        // Type 1 is a command, the type sendRcspCommand packs with; anything else is treated as a
        // reply to a command this side sent.
        if (packet.getType() == 1) {
            CommandBase cmd = ParseHelper.convert2Command(device, packet);
            if (cmd == null) {
                JL_Log.w(TAG, "-receiveRcspDataFromDevice- unknown command : " + packet);
                return;
            }
            // Opcode 0x01 goes to onRcspDataCmd and every other opcode to onRcspCommand; either
            // way the system-info handling below still runs.
            if (packet.getOpCode() == 0x01) {
                mCallbackManager.onRcspDataCmd(device, cmd);
            } else {
                mCallbackManager.onRcspCommand(device, cmd);
            }
            // Update and set system-info commands carry attributes, parsed only after the
            // callbacks have heard the command itself.
            if (cmd instanceof UpdateSysInfoCmd) {
                UpdateSysInfoParam param = ((UpdateSysInfoCmd) cmd).getParam();
                mCallbackManager.parseAttrMessage(device, param.getFunction(), param.getAttrBeanList());
            } else if (cmd instanceof SetSysInfoCmd) {
                SetSysInfoParam param = ((SetSysInfoCmd) cmd).getParam();
                mCallbackManager.parseAttrMessage(device, param.getFunction(), param.getAttrBeanList());
            }
        } else {
            // The reply is matched to its command by device, opcode and sequence number; a reply
            // whose command addSendData never registered finds nothing and is dropped.
            CommandBase cmd = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());
            if (cmd == null) return;
            mCallbackManager.onRcspResponse(device, cmd);
            // Only a reply with status 0 and a response body is parsed for attributes; a non-zero
            // status still reaches onRcspResponse.
            if (cmd instanceof GetSysInfoCmd && cmd.getStatus() == 0) {
                SysInfoResponse response = ((GetSysInfoCmd) cmd).getResponse();
                if (response != null) {
                    mCallbackManager.parseAttrMessage(device, response.getFunction(), response.getAttrs());
                }
            }
        }
    }

    /**
     * @param timeout how long to wait for each reply, in ms
     */
    @Override
    public void sendRcspCommand(BluetoothDevice device, CommandBase command, int timeout, RcspCommandCallback callback) {
        if (device == null || command == null) {
            if (callback != null) callback.onErrCode(device, new BaseError(RcspError.ERR_PARAM, "device or command is null."));
            return;
        }
        // The sequence number from the proxy is what lets the reply be matched to this command in
        // receiveRcspDataFromDevice.
        command.setOpCodeSn(mBluetoothProxy.getRcspCmdSeq(device));
        BasePacket packet = ParseHelper.convert2BasePacket(command, 1);
        addSendData(device, command, packet, timeout, callback);
    }

    @Override
    public void sendRcspCmdResponse(BluetoothDevice device, CommandBase command, RcspCommandCallback callback) {
        if (device == null || command == null) {
            if (callback != null) callback.onErrCode(device, new BaseError(RcspError.ERR_PARAM, "device or command is null."));
            return;
        }
        // A reply is packed as type 0 with the sequence number the command already carries and a
        // timeout of 0, and addSendData never registers it to wait for an answer.
        addSendData(device, command, ParseHelper.convert2BasePacket(command, 0), 0, callback);
    }

    @Override
    public void addOnRcspEventCallback(OnRcspEventCallback callback) {
        mCallbackManager.addOnRcspEventCallback(callback);
    }

    @Override
    public void removeOnRcspEventCallback(OnRcspEventCallback callback) {
        mCallbackManager.removeOnRcspEventCallback(callback);
    }

    @Override
    public void destroy() {
        mDataHandler.release();
        mCallbackManager.release();
        mSelectedDevice = null;
    }

    @Override
    public void callbackErrorEvent(BaseError error) {
        mCallbackManager.onRcspError(getConnectedDevice(), error);
    }

    private void addSendData(BluetoothDevice device, CommandBase command, BasePacket packet, int timeout, RcspCommandCallback callback) {
        if (packet == null) {
            BaseError error = new BaseError(RcspError.ERR_PARAM, "command can not be packed.");
            // The error carries the command's id so the caller can tell which command could not be
            // packed.
            error.setOpCode(command.getId());
            if (callback != null) callback.onErrCode(device, error);
            return;
        }
        // Registered before queueing, so a reply that arrives quickly still finds its command;
        // replies and commands without a response are never registered.
        if (packet.getType() == 1 && packet.getHasResponse() == 1) {
            CommandHelper.getInstance().putCommandBase(device, command);
        }
        // Type 0 marks a send job, and type 1 in onReceiveDataFromDevice marks a receive job.
        mDataHandler.addSendData(new DataInfo().setType(0).setDevice(device).setBasePacket(packet)
                .setTimeoutMs(timeout).setRcspCmdCallback(callback));
    }

    /**
     * RCSP starts with the device's target info; the device is ready once it has come.
     */
    private void initRcsp(BluetoothDevice device) {
        // Waits up to INIT_TIMEOUT, 3000 ms, for the reply; each of the two callbacks ends in one
        // onRcspInit.
        sendRcspCommand(device, new GetTargetInfoCmd(new GetTargetInfoParam(0xFFFFFFFF)), INIT_TIMEOUT, new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase command) {
                TargetInfoResponse response = ((GetTargetInfoCmd) command).getResponse();
                // A non-zero status or a missing body counts as a failed init, and then no
                // DeviceInfo is stored.
                boolean isOk = command.getStatus() == 0 && response != null;
                if (isOk) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setEdrAddr(response.getEdrAddr());
                    deviceInfo.setMaxVol(response.getMaxVol());
                    deviceInfo.setSupportVolumeSync(response.isSupportVolumeSync());
                    DeviceStatusManager.getInstance().updateDeviceInfo(device, deviceInfo);
                    // The first device to initialise is selected only when none is; later devices
                    // keep the current selection.
                    if (mSelectedDevice == null) mSelectedDevice = device;
                }
                mCallbackManager.onRcspInit(device, isOk);
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                JL_Log.e(TAG, "-initRcsp- failed : " + error);
                mCallbackManager.onRcspInit(device, false);
            }
        });
    }

    private final OnBluetoothEventListener mEventListener = new OnBluetoothEventListener() {
        @Override
        public void onChangeConnectionStatus(BluetoothDevice device, int status) {
            // Status 1 starts RCSP and 0 clears the device; other statuses, such as 3 for
            // connecting, change nothing here.
            if (status == 1) {
                initRcsp(device);
            } else if (status == 0) {
                DeviceStatusManager.getInstance().removeDevice(device);
                // Clears the selection only when the selected device itself disconnected, so
                // getConnectedDevice then falls back to the proxy.
                if (BluetoothUtil.deviceEquals(device, mSelectedDevice)) mSelectedDevice = null;
            }
        }

        @Override
        public void onReceiveDataFromDevice(BluetoothDevice device, byte[] data) {
            mDataHandler.addRecvData(new DataInfo().setType(1).setDevice(device).setRecvData(data));
        }
    };
}
