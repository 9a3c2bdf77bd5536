/*
 * Sits between the app and one IBluetoothOperation as a process-wide singleton. Public calls for
 * scanning, connecting, history and sending are forwarded to that operation, and its events come
 * back through mBtCallback and on to listeners through BtManagerCallbackHelper. Outgoing commands
 * are checked for certification, given the device's next sequence number, packed into a BasePacket
 * and queued with addDataInfo. Incoming bytes enter at receiveDataFromDevice, are split into
 * packets and dispatched by opcode to data, command or response handlers, which update
 * DeviceStatusManager and DeviceAddrManager and notify the file-browse and lyric callbacks held in
 * the BluetoothOption. mBluetoothOption is assigned only in configure, so configure has to run
 * before any path that reads it.
 */
package com.jieli.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.DataInfo;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.NotifyCommunicationWayCmd;
import com.jieli.bluetooth.bean.command.SettingsMtuCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.command.data.DataCmd;
import com.jieli.rcsp.bean.command.external_flash.GetExternalFlashMsgCmd;
import com.jieli.rcsp.bean.command.file_op.StopFileBrowseCmd;
import com.jieli.rcsp.bean.command.file_op.StopLrcGetCmd;
import com.jieli.bluetooth.bean.command.tws.GetADVInfoCmd;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.rcsp.bean.parameter.NotifyCommunicationWayParam;
import com.jieli.bluetooth.bean.parameter.SettingsMtuParam;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.ExternalFlashMsgResponse;
import com.jieli.bluetooth.bean.response.SettingsMtuResponse;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.constant.Command;
import com.jieli.rcsp.interfaces.callback.IActionCallback;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.CommandCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.rcsp.interfaces.rcsp.RcspCommandCallback;
import com.jieli.bluetooth.tool.BtManagerCallbackHelper;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.tool.DataHandler;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.tool.FileBrowseOperatorImpl;
import com.jieli.bluetooth.tool.LrcReadOperatorImpl;
import com.jieli.bluetooth.tool.ParseHelper;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.bluetooth.utils.CommonUtil;
import com.jieli.bluetooth.utils.ParseDataUtil;
import com.jieli.filebrowse.FileBrowseManager;
import com.jieli.filebrowse.bean.SDCardBean;
import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 蓝牙设备管理器
 */
public class JL_BluetoothManager implements IBluetoothManager {
    private final static String TAG = JL_BluetoothManager.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built manager; destroy
     * resets it to null.
     */
    private volatile static JL_BluetoothManager instance;

    /**
     * Built once in the constructor, with this manager passed in as an argument, and used for
     * every Bluetooth operation below.
     */
    private final IBluetoothOperation mIBluetoothOperation;
    /**
     * Null until configure runs. It is read back from the operation rather than kept from
     * configure's argument, so this manager uses whatever option the operation holds.
     */
    private BluetoothOption mBluetoothOption;
    private final DeviceStatusManager mDeviceStatusManager;
    private final DeviceAddrManager mDeviceAddrManager;
    private final BtManagerCallbackHelper mCallbackHelper;
    /**
     * 0 selects BLE scanning and 1 classic scanning. scan sets it, and onDiscovery and stopScan
     * read it to decide which devices to report and which scan to stop.
     */
    private int mScanType = 0;
    /**
     * Bound to the main looper: file-browse and lyric callbacks are posted here, and destroy drops
     * any posts still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 蓝牙模块的回调事件监听器
     */
    private final BluetoothCallbackImpl mBtCallback = new BluetoothCallbackImpl() {
        @Override
        public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
            JL_Log.i(TAG, "-onAdapterStatus- bEnabled : " + bEnabled + " ,bHasBle : " + bHasBle);
            mCallbackHelper.onAdapterStatus(bEnabled, bHasBle);
        }

        @Override
        public void onDiscoveryStatus(boolean bStart, boolean bScanSuccess) {
            mCallbackHelper.onDiscoveryStatus(bStart, bScanSuccess);
        }

        @Override
        public void onDiscovery(BluetoothDevice device) {
            // Filters by the stored scan type: a classic scan (1) passes every device except pure
            // LE ones, so dual-mode devices are kept, and a BLE scan (0) passes every device
            // except pure classic ones. Any other mScanType value reports nothing through this
            // overload.
            if (device != null) {
                // 扫描类型 1：经典蓝牙，0：BLE
                if (mScanType == 1 && device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                    mCallbackHelper.onDiscovery(device);
                } else if (mScanType == 0 && device.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                    mCallbackHelper.onDiscovery(device);
                }
            }
        }

        @Override
        public void onDiscovery(BluetoothDevice device, BleScanMessage scanMessage) {
            // Unlike the plain overload, this one applies no scan-type filter and passes every
            // non-null device on with its scan message.
            if (device != null) {
                mCallbackHelper.onDiscovery(device, scanMessage);
            }
        }

        @Override
        public void onShowDialog(BluetoothDevice device, BleScanMessage scanMessage) {
            mCallbackHelper.onShowDialog(device, scanMessage);
        }

        @Override
        public void onBondStatus(BluetoothDevice device, int status) {
            mCallbackHelper.onBondStatus(device, status);
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            JL_Log.w(TAG, "onConnection >> " + BluetoothUtil.printBtDeviceInfo(device) + ",status : " + status);
            handleDeviceConnection(device, status);
        }

        @Override
        public void onSwitchConnectedDevice(BluetoothDevice device) {
            // Before the switch is announced, the file browser gets an empty storage list so the
            // previous device's cards disappear. getDeviceStorageStatus then asks the new device
            // for its list and refills it when the reply arrives.
            if (mBluetoothOption.getFileBrowse() != null) {
                mBluetoothOption.getFileBrowse().onSdCardChange(new ArrayList<>());
            }
            mCallbackHelper.onSwitchConnectedDevice(device);
            getDeviceStorageStatus(device);
        }

        @Override
        public void onA2dpStatus(BluetoothDevice device, int status) {
            mCallbackHelper.onA2dpStatus(device, status);
        }

        @Override
        public void onHfpStatus(BluetoothDevice device, int status) {
            mCallbackHelper.onHfpStatus(device, status);
        }

        @Override
        public void onSppStatus(BluetoothDevice device, int status) {
            mCallbackHelper.onSppStatus(device, status);
        }

        @Override
        public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
            mCallbackHelper.onDeviceCommand(device, command);
        }

        @Override
        public void onDeviceData(BluetoothDevice device, byte[] data) {
            mCallbackHelper.onDeviceData(device, data);
        }

        @Override
        public void onDeviceVoiceData(BluetoothDevice device, byte[] data) {
            mCallbackHelper.onDeviceVoiceData(device, data);
        }

        @Override
        public void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData) {
            mCallbackHelper.onDeviceVoiceData(device, voiceData);
        }

        @Override
        public void onDeviceVadEnd(BluetoothDevice device) {
            mCallbackHelper.onDeviceVadEnd(device);
        }

        @Override
        public void onError(BaseError error) {
            // Null errors are dropped here, while errorEventCallback forwards whatever it is
            // given.
            if (error != null) mCallbackHelper.onError(error);
        }
    };

    /**
     * The context is used only when the first instance is built. Later calls return the same
     * manager whatever context they pass, until destroy clears the field.
     */
    public static JL_BluetoothManager getInstance(Context context) {
        if (instance == null) {
            synchronized (JL_BluetoothManager.class) {
                if (instance == null) {
                    instance = new JL_BluetoothManager(context);
                }
            }
        }
        return instance;
    }

    private JL_BluetoothManager(Context context) {
        // Installs the operators the shared FileBrowseManager uses for file browsing and lyric
        // reads; this happens before the context null check below.
        FileBrowseManager.getInstance().setFileBrowseOperator(new FileBrowseOperatorImpl());
        FileBrowseManager.getInstance().setLrcReadOperator(new LrcReadOperatorImpl());
        CommonUtil.checkNotNull(context);
        mIBluetoothOperation = new BluetoothOperationImpl(context, null, this);
        mIBluetoothOperation.registerBluetoothCallback(mBtCallback);
        // DeviceAddrManager is shared across the process: init runs only if nothing has
        // initialised it yet, and getInstance is read after that.
        if (!DeviceAddrManager.isInit()) DeviceAddrManager.init(context);
        mDeviceAddrManager = DeviceAddrManager.getInstance();
        mDeviceStatusManager = DeviceStatusManager.getInstance();
        mCallbackHelper = new BtManagerCallbackHelper();
    }

    @Override
    protected void finalize() throws Throwable {
        // finalize calls destroy as a fallback. destroy clears the singleton only while it is
        // this manager, so getInstance builds a fresh manager afterwards and a later finalize of an
        // old one leaves it in place.
        destroy();
        super.finalize();
    }

    /**
     * 获取业务接口
     *
     * @return 业务接口
     */
    public IBluetoothOperation getBluetoothOperation() {
        return mIBluetoothOperation;
    }

    /**
     * 获取当前配置参数
     *
     * @return 当前配置参数
     */
    public BluetoothOption getBluetoothOption() {
        return mBluetoothOption;
    }

    /**
     * 增加事件监听器
     *
     * @param listener 事件监听器
     * @return true：成功 ；反之，失败
     */
    @Override
    public boolean addEventListener(IBluetoothEventListener listener) {
        return mCallbackHelper.addEventListener(listener);
    }

    /**
     * 移除事件监听器
     *
     * @param listener 事件监听器
     * @return true: 成功 ；反之，失败
     */
    @Override
    public boolean removeEventListener(IBluetoothEventListener listener) {
        return mCallbackHelper.removeEventListener(listener);
    }

    /**
     * 配置并初始化
     *
     * @param btOption 配置参数
     * @see BluetoothOption
     */
    @Override
    public void configure(BluetoothOption btOption) {
        JL_Log.i(TAG, "---configure--- option : " + btOption);
        mIBluetoothOperation.setBluetoothOption(btOption);
        // The option is read back from the operation after it is set, and the history device
        // records are synced once it is in place.
        mBluetoothOption = mIBluetoothOperation.getBluetoothOption();
        mIBluetoothOperation.syncHistoryBtDeviceRecord();
    }

    @Override
    public boolean isBluetoothEnabled() {
        return mIBluetoothOperation.isBluetoothEnabled();
    }

    @Override
    public boolean openOrCloseBluetooth(boolean open) {
        return open ? mIBluetoothOperation.enableBluetooth() : mIBluetoothOperation.disableBluetooth();
    }

    /**
     * 扫描设备，默认扫描BLE设备
     *
     * @param timeoutSec 设置扫描的超时时间，单位：秒
     * @return 调用结果
     */
    @Override
    public int scan(int timeoutSec) {
        JL_Log.d(TAG, "---scan--- timeout : " + timeoutSec);
        // The single-argument form resets the type to BLE, so an earlier classic scan setting does
        // not carry over.
        mScanType = 0;
        return scan(mScanType, timeoutSec);
    }

    /**
     * 设置扫描设备类型
     *
     * @param scanType   扫描类型，0：BLE，1：经典蓝牙
     * @param timeoutSec 设置扫描的超时时间，单位：秒
     * @return 调用结果
     */
    @Override
    public int scan(int scanType, int timeoutSec) {
        mScanType = scanType;
        JL_Log.d(TAG, "---scan--- type : " + scanType + ",timeout : " + timeoutSec);
        // The timeout is converted from seconds to milliseconds as a long, for example 30 s
        // becomes 30000L ms. Type 1 starts classic discovery, and any other value starts a BLE
        // scan.
        return scanType == 1 ? mIBluetoothOperation.startDeviceScan(timeoutSec * 1000L) : mIBluetoothOperation.startBLEScan(timeoutSec * 1000L);
    }

    /**
     * 停止扫描设备
     *
     * @return 调用结果
     */
    @Override
    public int stopScan() {
        JL_Log.d(TAG, "---stopScan--- mScanType : " + mScanType);
        // Only a stored type of 0 stops the BLE scan; any non-zero type falls through to
        // stopDeviceScan.
        if (mScanType == 0) {
            JL_Log.w(TAG, "-stopScan- >>>>>>stopBLEScan ");
            return mIBluetoothOperation.stopBLEScan();
        }
        return mIBluetoothOperation.stopDeviceScan();
    }

    /**
     * 判断设备是否已连接
     *
     * @param device 蓝牙设备
     * @return true 连接; 反之，未连接
     */
    @Override
    public boolean isConnectedByProfile(BluetoothDevice device) {
        JL_Log.d(TAG, "---isConnectedByProfile--- device : " + BluetoothUtil.printBtDeviceInfo(device));
        // Only BluetoothProfile.STATE_CONNECTED counts, so a device that is still connecting
        // returns false.
        return (mIBluetoothOperation.isConnectedByProfile(device) == BluetoothProfile.STATE_CONNECTED);
    }

    /**
     * 通过传统蓝牙方式连接设备
     *
     * @param device 蓝牙设备
     */
    @Override
    public void startConnectByBreProfiles(BluetoothDevice device) {
        JL_Log.i(TAG, "---startConnectByBreProfiles--- device : " + BluetoothUtil.printBtDeviceInfo(device));
        mIBluetoothOperation.startConnectByBreProfiles(device);
    }

    /**
     * 通过蓝牙连接方式断开设备
     *
     * @param device 蓝牙设备
     * @return true : 成功; 反之，失败
     */
    @Override
    public boolean disconnectByProfiles(BluetoothDevice device) {
        JL_Log.d(TAG, "---disconnectByProfiles--- device : " + (device == null ? "null" : device.getName()));
        return mIBluetoothOperation.disconnectByProfiles(device);
    }

    /**
     * 快速连接设备
     *
     * @return true : 调用成功 ; 反之，调用失败
     */
    @Override
    public boolean fastConnect() {
        JL_Log.d(TAG, "---fastConnect--- ");
        return mIBluetoothOperation.fastConnect();
    }

    /**
     * 断开当前已连接设备
     */
    @Override
    public void disconnect() {
        JL_Log.d(TAG, "---disconnect--- ");
        // Uses the operation's current device, which is null when nothing is connected.
        disconnect(mIBluetoothOperation.getConnectedDevice());
    }

    /**
     * 获取已搜索到的设备列表
     *
     * @return 设备列表
     */
    @Override
    public ArrayList<BluetoothDevice> getFoundedBluetoothDevices() {
        JL_Log.d(TAG, "---getFoundedBluetoothDevices--- ");
        return mIBluetoothOperation.getDiscoveredBluetoothDevices();
    }

    /**
     * 连接设备
     *
     * @param device 蓝牙设备
     */
    @Override
    public void connect(BluetoothDevice device) {
        JL_Log.d(TAG, "---connect--- device : " + BluetoothUtil.printBtDeviceInfo(device));
        mIBluetoothOperation.connectBtDevice(device);
    }

    /**
     * 断开设备
     *
     * @param device 蓝牙设备
     */
    @Override
    public void disconnect(BluetoothDevice device) {
        JL_Log.d(TAG, "---disconnect--- device : " + BluetoothUtil.printBtDeviceInfo(device));
        mIBluetoothOperation.disconnectBtDevice(device);
    }

    /**
     * 获取历史设备记录
     *
     * @return 历史设备记录
     */
    @Override
    public List<HistoryBluetoothDevice> getHistoryBluetoothDeviceList() {
        JL_Log.d(TAG, "---getHistoryBluetoothDeviceList--- ");
        return mDeviceAddrManager.getHistoryBtDeviceList();
    }

    /**
     * 清空历史设备记录
     */
    @Override
    public void clearHistoryDeviceRecord() {
        JL_Log.d(TAG, "---clearHistoryDeviceRecord--- ");
        mDeviceAddrManager.clearHistoryDeviceList();
    }

    /**
     * 移除设备信息
     *
     * @param device   待删除的蓝牙设备
     * @param callback 移除设备信息回调
     */
    @Override
    public void removeHistoryDevice(HistoryBluetoothDevice device, IActionCallback<HistoryBluetoothDevice> callback) {
        JL_Log.d(TAG, "---removeHistoryDevice--- ");
        mIBluetoothOperation.removeHistoryDevice(device, callback);
    }

    /**
     * 获取设备映射地址
     *
     * @param addr 映射地址
     * @return 设备地址
     */
    @Override
    public String getMappedDeviceAddress(String addr) {
        return mDeviceAddrManager.getDeviceAddr(addr);
    }

    /**
     * 同步蓝牙设备状态
     */
    @Override
    public void synchronizationBtDeviceStatus() {
        JL_Log.d(TAG, "---synchronizationBtDeviceStatus---");
        mIBluetoothOperation.synchronizationBtDeviceStatus();
    }

    /**
     * 取消配对
     *
     * @param device 蓝牙设备，可为null
     * @return 调用状态。返回值为0，表示正常
     */
    @Override
    public int unPair(BluetoothDevice device) {
        JL_Log.d(TAG, "---unPair--- device ： " + BluetoothUtil.printBtDeviceInfo(device));
        boolean status = mIBluetoothOperation.tryToUnPair(device);
        // Maps the operation's boolean to the interface's int status: 0 on success, 4102
        // otherwise.
        return status ? 0 : 4102;
    }

    /**
     * 获取当前已连接设备
     *
     * @return 已连接设备。无连接设备时，返回为null
     */
    @Override
    public BluetoothDevice getConnectedDevice() {
        return mIBluetoothOperation.getConnectedDevice();
    }

    /**
     * 发送数据流到设备
     *
     * @param device 设备
     * @param data   数据流
     * @return true: 成功 ; 反之，失败
     */
    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        boolean ret = false;
        if (device != null && data != null) {
            // The transport follows the link type. A BLE link writes to the service and write
            // UUIDs from the configured option, and any other link writes over SPP. A null device
            // or null data skips the write and returns false, but the log line below still runs.
            if (mIBluetoothOperation.isConnectedBLEDevice(device)) {
                ret = mIBluetoothOperation.writeDataToBLEDevice(device, mBluetoothOption.getBleServiceUUID(), mBluetoothOption.getBleWriteUUID(), data);
            } else {
                ret = mIBluetoothOperation.writeDataToSppDevice(device, data);
            }
        }
        JL_Log.d(TAG, String.format(Locale.getDefault(), "-sendDataToDevice- device : %s, data : %s, ret : %s",
                BluetoothUtil.printBtDeviceInfo(device), CHexConver.byte2HexStr(data), ret));
        return ret;
    }

    /**
     * 接收来自设备发送的数据
     *
     * @param device 设备
     * @param data   数据流
     */
    @Override
    public void receiveDataFromDevice(BluetoothDevice device, byte[] data) {
        JL_Log.d(TAG, "-receiveDataFromDevice- ");
        // The entry point for raw link bytes; all parsing and dispatch happen in
        // handleReceiveDevRcspData.
        handleReceiveDevRcspData(device, data);
    }

    /**
     * 回调错误事件
     *
     * @param error 错误对象
     */
    @Override
    public void errorEventCallback(BaseError error) {
        JL_Log.w(TAG, "-errorEventCallback- " + error);
        mCallbackHelper.onError(error);
    }

    /**
     * 发送异步命令，有回调
     *
     * @param cmd      命令
     * @param timeout  单位：毫秒
     * @param callback 命令回调
     */
    @Override
    public void sendCommandAsync(CommandBase cmd, int timeout, CommandCallback callback) {
        // Targets the operation's current device; when none is connected, the null device makes
        // sendRcspCommandAsync refuse with 12290.
        sendRcspCommandAsync(mIBluetoothOperation.getConnectedDevice(), cmd, timeout, callback, null);
    }

    /**
     * 发送异步命令，有回调
     *
     * @param device         device
     * @param cmd            命令
     * @param timeout        单位：毫秒
     * @param rcspCmdCallback RCSP命令回调
     */
    @Override
    public void sendCommandAsync(BluetoothDevice device, CommandBase cmd, int timeout, RcspCommandCallback rcspCmdCallback) {
        sendRcspCommandAsync(device, cmd, timeout, null, rcspCmdCallback);
    }

    /**
     * 发送异步命令，有回调
     *
     * @param device         device
     * @param cmd            命令
     * @param timeout        单位：毫秒
     * @param callback       命令回调
     * @param rcspCmdCallback RCSP命令回调
     */
    private void sendRcspCommandAsync(BluetoothDevice device, CommandBase cmd, int timeout, CommandCallback callback, RcspCommandCallback rcspCmdCallback) {
        // Shared by both public overloads, each of which passes one callback and null for the
        // other. Certification is queried before the null checks, so it is also queried for a null
        // device.
        boolean isDeviceAuth = mIBluetoothOperation.checkDeviceIsCertify(device);
        JL_Log.d(TAG, String.format(Locale.getDefault(), "-sendCommandAsync- device : %s, isDeviceAuth : %s, timeout : %d, \ncmd : %s, callback : %s",
                BluetoothUtil.printBtDeviceInfo(device), isDeviceAuth, timeout, cmd, rcspCmdCallback));
        // Commands are refused for a null command, a null device, or a device that has not passed
        // certification. The caller's callback gets error 12290 with the opcode when a command
        // exists.
        if (cmd == null || device == null || !isDeviceAuth) {
            JL_Log.e(TAG, "-sendCommandAsync- send command failed");
            // With both callbacks null, a refusal is only logged and no listener error is raised.
            // When both are set, rcspCmdCallback takes the error.
            if (rcspCmdCallback != null || callback != null) {
                BaseError error = new BaseError(3, 12290, "send command failed.");
                if (cmd != null) error.setOpCode(cmd.getId());
                if (rcspCmdCallback != null) rcspCmdCallback.onErrCode(device, error);
                else callback.onErrCode(error);
            }
            return;
        }
        DataHandler dataHandler = mIBluetoothOperation.getDataHandler(device);
        // The sequence number is set on the command before it is packed. A device with no
        // DataHandler gets 0.
        cmd.setOpCodeSn(dataHandler == null ? 0 : dataHandler.autoIncSN());
        BasePacket basePacket = ParseHelper.convert2BasePacket(cmd, 1);
        // A packing failure goes to the listeners as error 4097, and the caller's callback is not
        // invoked for this case.
        if (basePacket == null) {
            JL_Log.e(TAG, "-sendCommandAsync- basePacket is null...");
            BaseError error = new BaseError(3, 4097, "parameter error..");
            error.setOpCode(cmd.getId());
            mCallbackHelper.onError(error);
            return;
        }
        // The command is recorded with CommandHelper for this device only after packing succeeds;
        // sendData records before packing.
        CommandHelper.getInstance().putCommandBase(device, cmd);
        // The timeout and both callback slots (one of them null) are attached to the queued item,
        // and the method returns once it has been handed to the operation.
        DataInfo dataInfo = new DataInfo().setDevice(device)
                .setType(0).setBasePacket(basePacket)
                .setTimeoutMs(timeout)
                .setCallback(callback)
                .setRcspCmdCallback(rcspCmdCallback);
        mIBluetoothOperation.addDataInfo(device, dataInfo);
    }

    /**
     * 发送数据无回调
     *
     * @param cmd      命令
     * @param huge_data 数据流
     */
    @Override
    public void sendData(CommandBase cmd, byte[] huge_data) {
        sendData(mIBluetoothOperation.getConnectedDevice(), cmd, huge_data);
    }

    /**
     * 发送数据无回调
     *
     * @param device 设备
     * @param cmd      命令
     * @param huge_data 数据流
     */
    @Override
    public void sendData(BluetoothDevice device, CommandBase cmd, byte[] huge_data) {
        // Follows the same refusal rule as command sending, but every failure in this method goes
        // to the listeners through mCallbackHelper, since there is no caller callback.
        if (cmd == null || device == null || !mIBluetoothOperation.checkDeviceIsCertify(device)) {
            BaseError error = new BaseError(3, 12290, "send command failed.");
            if (cmd != null) error.setOpCode(cmd.getId());
            mCallbackHelper.onError(error);
            return;
        }
        // The command and payload are wrapped into a DataCmd; a null result is reported as error
        // 4097 with the original command's opcode.
        DataCmd dataCmd = CommandBuilder.buildDataCmd(cmd, huge_data);
        if (dataCmd == null) {
            JL_Log.i(TAG, "-sendData- dataCmd is null.");
            BaseError error = new BaseError(3, 4097, "parameter error..");
            error.setOpCode(cmd.getId());
            mCallbackHelper.onError(error);
            return;
        }
        DataHandler dataHandler = mIBluetoothOperation.getDataHandler(device);
        dataCmd.setOpCodeSn(dataHandler == null ? 0 : dataHandler.autoIncSN());
        // Unlike sendRcspCommandAsync, the DataCmd is recorded with CommandHelper before packing,
        // so it stays recorded even when packing then fails with 12293.
        CommandHelper.getInstance().putCommandBase(device, dataCmd);
        BasePacket basePacket = ParseHelper.convert2BasePacket(dataCmd, 1);
        if (basePacket == null) {
            JL_Log.i(TAG, "-sendData- convert2BasePacket is null.");
            BaseError error = new BaseError(3, 12293, "command format is error..");
            error.setOpCode(cmd.getId());
            mCallbackHelper.onError(error);
            return;
        }
        // No timeout or callback is attached to this item.
        DataInfo dataInfo = new DataInfo().setDevice(device).setType(0).setBasePacket(basePacket);
        mIBluetoothOperation.addDataInfo(device, dataInfo);
    }

    /**
     * 发送响应命令
     *
     * @param command     命令
     */
    @Override
    public void sendCommandResponse(CommandBase command) {
        // Answers on behalf of the operation's current device.
        sendCommandResponse(mIBluetoothOperation.getConnectedDevice(), command);
    }

    /**
     * 发送响应命令
     *
     * @param device  设备
     * @param command 命令
     */
    @Override
    public void sendCommandResponse(BluetoothDevice device, CommandBase command) {
        // No new sequence number is drawn here. The command must already carry the number and
        // status to send back, as handleRcspCommand does for unknown opcodes and the file-browse
        // handlers do by reusing the incoming command.
        if (command == null || device == null || !mIBluetoothOperation.checkDeviceIsCertify(device)) {
            BaseError error = new BaseError(3, 12290, "send command failed.");
            if (command != null) error.setOpCode(command.getId());
            mCallbackHelper.onError(error);
            return;
        }
        // Packs with 0, where outgoing commands in sendRcspCommandAsync and sendData are packed
        // with 1.
        BasePacket basePacket = ParseHelper.convert2BasePacket(command, 0);
        if (basePacket == null) {
            JL_Log.i(TAG, "-sendCommandResponse- basePacket is null");
            BaseError error = new BaseError(3, 12293, "command format is error..");
            error.setOpCode(command.getId());
            mCallbackHelper.onError(error);
            return;
        }
        JL_Log.i(TAG, "-sendCommandResponse- response cmd : " + basePacket.toString());
        DataInfo dataInfo = new DataInfo().setDevice(device).setType(0).setBasePacket(basePacket);
        mIBluetoothOperation.addDataInfo(device, dataInfo);
    }

    /**
     * 获取已连接设备列表
     *
     * @return 已连接设备列表
     */
    @Override
    public List<BluetoothDevice> getConnectedDeviceList() {
        return mIBluetoothOperation.getConnectedDeviceList();
    }

    @Override
    public boolean isConnectedBtDevice(BluetoothDevice device) {
        return mIBluetoothOperation.isConnectedDevice(device);
    }

    @Override
    public boolean isUseBtDevice(BluetoothDevice device) {
        // The device must be connected, and DeviceAddrManager must match it to the operation's
        // current device; plain equality is not used.
        return isConnectedBtDevice(device) && mDeviceAddrManager.isMatchDevice(device, mIBluetoothOperation.getConnectedDevice());
    }

    @Override
    public void switchConnectedDevice(BluetoothDevice device) {
        JL_Log.d(TAG, "-switchConnectedDevice- ");
        // Switching to a device that is not connected is ignored without any callback.
        if (isConnectedBtDevice(device)) {
            JL_Log.d(TAG, "-setConnectedDevice-  ");
            mIBluetoothOperation.setConnectedDevice(device);
        }
    }

    /**
     * 释放所有资源
     */
    @Override
    public void destroy() {
        // Listeners are cleared first, then the callback is unregistered so later operation events
        // no longer reach this manager. The operation is then torn down and pending main-thread
        // posts are dropped.
        mCallbackHelper.destroy();
        mIBluetoothOperation.unregisterBluetoothCallback(mBtCallback);
        mIBluetoothOperation.destroy();
        mHandler.removeCallbacksAndMessages(null);
        if (instance == this) instance = null;
    }

    /**
     * 处理设备连接状态
     *
     * @param device   蓝牙设备
     * @param status   连接状态
     */
    private void handleDeviceConnection(BluetoothDevice device, int status) {
        // Statuses 1 and 4 take the extra steps below, while every status is still passed to the
        // file browser and the listeners at the end.
        if (status == 1 || status == 4) {
            boolean isEnterLowPowerMode = mDeviceStatusManager.isEnterLowPowerMode(device);
            JL_Log.i(TAG, "-handleDeviceConnection- isEnterLowPowerMode : " + isEnterLowPowerMode);

            // In low-power mode a repeated report is swallowed: if the stored status is already 1,
            // the method returns before the file browser and listeners are told. Otherwise status
            // 1 is stored, so the next such report is swallowed.
            if (isEnterLowPowerMode) {
                if (mDeviceStatusManager.getDeviceConnectStatus(device) == 1) {
                    JL_Log.i(TAG, String.format(Locale.getDefault(), "-handleDeviceConnection- device[%s] in low power mode, no need repeat callback connected status.",
                            BluetoothUtil.printBtDeviceInfo(device)));
                    return;
                }
                mDeviceStatusManager.updateDeviceConnectStatus(device, 1);
            }
            // Storage is queried only when there is no current device or this is the current one,
            // so a second connected device does not replace the file browser's card list.
            if (getConnectedDevice() == null || getConnectedDevice().equals(device)) {
                getDeviceStorageStatus(device);
            }
        }
        if (mBluetoothOption.getFileBrowse() != null) {
            mBluetoothOption.getFileBrowse().onBluetoothConnectionChange(device, status);
        }
        mCallbackHelper.onConnection(device, status);
    }

    /**
     * 获取是否使用BLE协议
     * @param device   蓝牙设备
     * @return true: 使用ble; 反之，不使用ble
     */
    private boolean isUseBLE(BluetoothDevice device) {
        return BluetoothUtil.isUseBle(mBluetoothOption, device);
    }

    /**
     * 发送获取设备存储信息的命令，结果通知到文件浏览回调
     */
    private void getDeviceStorageStatus(BluetoothDevice device) {
        // Requests public system info with argument 4 and a 2000 ms timeout through the RCSP
        // callback path. The reply arrives asynchronously, and errors are only logged.
        sendCommandAsync(device, CommandBuilder.buildGetPublicSysInfoCmd(4), 2000, new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase cmd) {
                // The response object is the GetSysInfoCmd built in the call above, so the cast
                // matches the request.
                GetSysInfoCmd getSysInfoCmd = (GetSysInfoCmd) cmd;
                if (getSysInfoCmd.getStatus() == 0) {
                    SysInfoResponse sysInfoResponse = getSysInfoCmd.getResponse();
                    if (sysInfoResponse != null && sysInfoResponse.getAttrs() != null) {
                        for (AttrBean attrBean : sysInfoResponse.getAttrs()) {
                            // Only attributes of type 2, compared as an unsigned byte, are parsed
                            // as a storage list. Each card is tagged with the answering device,
                            // and onSdCardChange is called on the thread that delivers the
                            // response, not posted to mHandler.
                            if ((0xff & attrBean.getType()) == 2) {
                                List<SDCardBean> sdCardBeans = ParseDataUtil.coverAttrBeanDataToSdCardBean(attrBean.getAttrData());
                                for (SDCardBean sdCardBean : sdCardBeans) {
                                    sdCardBean.setDevice(device);
                                }
                                if (mBluetoothOption.getFileBrowse() != null) {
                                    mBluetoothOption.getFileBrowse().onSdCardChange(sdCardBeans);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                JL_Log.e("sen", "dev info sysInfoResponse:" + error.toString());
            }
        });
    }

    /**
     * 处理原始数据流
     *
     * @param device 设备
     * @param data   原始数据流
     */
    private void handleReceiveDevRcspData(BluetoothDevice device, byte[] data) {
        // Nothing is processed for a device without a DataHandler. findPacketData turns the bytes
        // into a packet list, and a null list ends processing.
        DataHandler dataHandler = mIBluetoothOperation.getDataHandler(device);
        if (dataHandler == null) return;

        ArrayList<BasePacket> packets = dataHandler.findPacketData(device, data);
        if (packets == null) return;
        for (BasePacket packet : packets) {
            int opCode = packet.getOpCode();
            boolean isCommand = packet.getType() == 1;//是否为命令
            // A packet that cannot become a command is reported as error 12293 and skipped, and
            // the rest of the batch continues.
            CommandBase command = ParseHelper.convert2Command(device, packet);
            if (command == null) {
                JL_Log.w(TAG, "-handleReceiveDevRcspData- convert rcsp command failed.");
                errorEventCallback(new BaseError(3, 12293, "parse data error"));
                continue;
            }
            // Packets from the current device are routed three ways: opcode 1 is raw data,
            // command-type packets are incoming commands, and anything else is handled as a
            // response.
            if (BluetoothUtil.deviceEquals(getConnectedDevice(), device)) {
                if (1 == opCode) {
                    handleRcspData(device, packet);
                } else if (isCommand) {
                    handleRcspCommand(device, packet, command);
                } else {
                    handleRcspResponse(device, packet, command);
                }
            } else {
                // For a device other than the current one, the method returns after the first
                // packet whether or not it was command 194, so later packets in the same batch are
                // not processed.
                if (isCommand && 194 == opCode) {//非当前设备只处理此命令
                    handleRcspCommand(device, packet, command);
                    return;
                } else {
                    JL_Log.d(TAG, String.format(Locale.getDefault(), "-handleReceiveDevRcspData- connectedDevice[%s] is not the device. Device : %s ",
                            BluetoothUtil.printBtDeviceInfo(getConnectedDevice()), BluetoothUtil.printBtDeviceInfo(device)));
                    return;
                }
            }
        }
    }

    /**
     * 结果是数据情况的处理
     *
     * @param device     设备
     * @param basePacket 数据包
     */
    private void handleRcspData(BluetoothDevice device, BasePacket basePacket) {
        // The data kind comes from getXmOpCode, not the outer opcode, which is always 1 on this
        // path.
        int dataType = basePacket.getXmOpCode();
        JL_Log.d(TAG, "-handleRcspData- responseCmd : " + dataType);
        switch (dataType) {
            case 4: {
                JL_Log.d(TAG, "-handleRcspData- voice data.");
                // Voice packets get a fixed config of type 1, channel 1, format 2 and 16000 Hz,
                // which is stored per device. Listeners receive both the raw bytes and the wrapped
                // VoiceData.
                VoiceData voiceData = new VoiceData().setDataType(1).setChannel(1).setFormat(2).setSampleRate(16000).setData(basePacket.getParamData());
                mDeviceStatusManager.updateDeviceVoiceConfig(device, voiceData);//更新通道信息
                mCallbackHelper.onDeviceVoiceData(device, basePacket.getParamData());
                mCallbackHelper.onDeviceVoiceData(device, voiceData);
                break;
            }

            case 15: {
                // The byte array is captured now, but the lyric callback is looked up when the
                // post runs on the main thread, so a callback set or cleared in between decides
                // delivery.
                byte[] lrcData = basePacket.getParamData();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBluetoothOption.getOnLrcCallback() != null) {
                            mBluetoothOption.getOnLrcCallback().onLrcDataReceive(lrcData);
                        }
                    }
                });
                break;
            }

            case 12: {
                // File data is posted the same way; the file browser is read from the option at
                // run time.
                byte[] fileData = basePacket.getParamData();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBluetoothOption.getFileBrowse() != null) {
                            mBluetoothOption.getFileBrowse().onFileDataReceive(fileData);
                        }
                    }
                });
                break;
            }
            default: {
                // Any other data kind reaches listeners as plain device data.
                mCallbackHelper.onDeviceData(device, basePacket.getParamData());
                break;
            }
        }
    }

    /**
     * 命令情况的处理
     *
     * @param device     设备
     * @param basePacket 数据包
     */
    private void handleRcspCommand(BluetoothDevice device, BasePacket basePacket, CommandBase cmd) {
        // Only opcodes accepted by Command.isValidCmd are handled and reported to listeners. An
        // unknown opcode is answered with status 2 and the packet's sequence number when the
        // packet asks for a response, and is dropped otherwise.
        int opCode = basePacket.getOpCode();
        JL_Log.d(TAG, "-handleRcspCommand- opCode : " + opCode);
        if (Command.isValidCmd(opCode)) {
            switch (opCode) {
                case 13:
                case 16:
                case 9:
                    // Opcodes 13, 16 and 9 go to handlerFileBrowseCmd, which sends the replies for
                    // 13 and 16 itself.
                    handlerFileBrowseCmd(device, cmd);
                    break;
                case 209: {
                    // The device proposes an MTU, which is stored as the device's max
                    // communication size and echoed in the response. Status 0 is sent even without
                    // a parameter, and then no response body is attached.
                    SettingsMtuCmd settingsMtuCmd = (SettingsMtuCmd) cmd;
                    SettingsMtuParam settingsMtuParam = settingsMtuCmd.getParam();
                    if (settingsMtuParam != null) {
                        int realMtu = settingsMtuParam.getMtu();
                        mDeviceStatusManager.updateDeviceMaxCommunicationMtu(device, realMtu);
                        settingsMtuCmd.setResponse(new SettingsMtuResponse(realMtu));
                    }
                    settingsMtuCmd.setStatus(0);
                    sendCommandResponse(device, cmd);
                    break;
                }
                default:
                    break;
            }
            // Listeners see every valid command after the built-in handling, including commands
            // already answered.
            mCallbackHelper.onDeviceCommand(device, cmd);
        } else {
            if (basePacket.getHasResponse() == 1) {
                CommandBase command = new CommandBase(opCode, "unknownCommand");
                command.setOpCodeSn(basePacket.getOpCodeSn());
                command.setStatus(2);
                sendCommandResponse(device, command);
            }
        }
    }

    /**
     * 命令响应情况的处理
     *
     * @param device     设备
     * @param basePacket 数据包
     */
    private void handleRcspResponse(BluetoothDevice device, BasePacket basePacket, CommandBase cmd) {
        // Each case casts the parsed command to the type its opcode implies, so a new opcode case
        // needs the matching command class.
        JL_Log.d(TAG, "-handleRcspResponse- opCode : " + basePacket.getOpCode());
        switch (basePacket.getOpCode()) {
            case 193: {
                // Opcode 193: on success, the history record of the current device gets the vid,
                // uid and pid. The full ADV info is stored for the answering device only when the
                // request's mask was -1.
                final int status = cmd.getStatus();
                if (status == 0) {
                    GetADVInfoCmd advInfoCmd = (GetADVInfoCmd) cmd;
                    ADVInfoResponse response = advInfoCmd.getResponse();
                    if (response != null) {
                        mDeviceAddrManager.updateHistoryBtDeviceInfo(getConnectedDevice(), response.getVid(), response.getUid(), response.getPid());
                        if (advInfoCmd.getParam() != null && advInfoCmd.getParam().getMask() == -1) {
                            mDeviceStatusManager.updateDeviceAdvInfo(device, response);
                        }
                    }
                }
                break;
            }

            case 209: {
                // On success the negotiated MTU replaces the stored one; on failure or with no
                // response the stored value is kept.
                SettingsMtuCmd settingsMtuCmd = (SettingsMtuCmd) cmd;
                if (settingsMtuCmd.getStatus() == 0) {
                    SettingsMtuResponse response = settingsMtuCmd.getResponse();
                    if (response != null) {
                        mDeviceStatusManager.updateDeviceMaxCommunicationMtu(device, response.getRealMtu());
                    }
                }
                break;
            }

            case 227: {
                // Opcode 227 sets the stored MTU to a fixed 530 without looking at the response.
                mDeviceStatusManager.updateDeviceMaxCommunicationMtu(device, 530);
                break;
            }

            case 231: {
                // Uses the packet's status, not the command's, and on success disconnects the
                // operation's current device, which need not be the answering one.
                if (basePacket.getStatus() == 0) {
                    mIBluetoothOperation.disconnectBtDevice(mIBluetoothOperation.getConnectedDevice());
                }
                break;
            }

            case 16: {
                // A failed opcode 16 reports its status to the lyric callback on the main thread,
                // the same way the device-sent stop command does in handlerFileBrowseCmd.
                final int status = cmd.getStatus();
                if (status != 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBluetoothOption.getOnLrcCallback() != null) {
                                mBluetoothOption.getOnLrcCallback().onLrcReadFailed(status);
                            }
                        }
                    });
                }
                break;
            }

            case 214: {
                // No status check is made here, so any non-null flash response is stored for the
                // device.
                ExternalFlashMsgResponse response = ((GetExternalFlashMsgCmd) cmd).getResponse();
                if (response != null) {
                    JL_Log.i(TAG, "getDevExtFlashMsg ok, response : " + response);
                    mDeviceStatusManager.updateExtFlashMsg(device, response);
                }
                break;
            }

            case 11: {
                NotifyCommunicationWayCmd communicationWayCmd = (NotifyCommunicationWayCmd) cmd;
                if (cmd.getStatus() == 0) {
                    NotifyCommunicationWayParam param = communicationWayCmd.getParam();
                    // History is updated only when the device reports a way different from the
                    // current protocol. Way 0 (BLE) needs a BLE address and any other way an EDR
                    // address. The link's own address is used when it already matches the way.
                    // Otherwise the reported address is used, or the mapped one if the reported
                    // address is invalid.
                    if (param != null && BluetoothUtil.getDeviceProtocol(mBluetoothOption, device) != param.getWay()) {
                        TargetInfoResponse info = mDeviceStatusManager.getDeviceInfo(device);
                        // Without cached target info there is no stored address to fall back on,
                        // so history is left as it is.
                        if (info == null) break;
                        String addr;
                        // Example: the link is SPP and the device reports way 0. The protocol
                        // differs and the link is not BLE, so the cached BLE address is used when
                        // it is a valid MAC, and otherwise the address mapped from the SPP
                        // address.
                        if (param.getWay() == 0) {
                            if (getBluetoothOperation().isConnectedBLEDevice(device)) {
                                addr = device.getAddress();
                            } else {
                                addr = BluetoothAdapter.checkBluetoothAddress(info.getBleAddr())
                                        ? info.getBleAddr() : mDeviceAddrManager.getDeviceAddr(device.getAddress());
                            }
                        } else {
                            if (getBluetoothOperation().isConnectedSppDevice(device)) {
                                addr = device.getAddress();
                            } else {
                                addr = BluetoothAdapter.checkBluetoothAddress(info.getEdrAddr())
                                        ? info.getEdrAddr() : mDeviceAddrManager.getDeviceAddr(device.getAddress());
                            }
                        }
                        // If the chosen address still fails the MAC check, history is left
                        // unchanged.
                        if (!BluetoothAdapter.checkBluetoothAddress(addr))
                            break;
                        mDeviceAddrManager.updateHistoryBtDeviceInfo(device, param.getWay(), addr);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 处理文件浏览相关命令
     *
     * @param device 设备
     * @param cmd    命令
     */
    private void handlerFileBrowseCmd(BluetoothDevice device, CommandBase cmd) {
        // Handles device-sent commands 13, 16 and 9. It replies to 13 and 16 with status 0 after
        // scheduling their callbacks, and sends no reply for 9.
        if (cmd == null) return;
        switch (cmd.getId()) {
            case 13: {
                StopFileBrowseCmd stopFileBrowseCmd = (StopFileBrowseCmd) cmd;
                byte reason = stopFileBrowseCmd.getParam().getReason();
                // Reasons 0 and 1 end the file read, passing true only for 1. Reason 2 fires
                // OnFlayCallback(true), and any other reason goes to onFileReadFailed. The
                // runnables capture the effectively final reason byte.
                switch (reason) {
                    case 0x00 :
                    case 0x01 :
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBluetoothOption.getFileBrowse() != null) {
                                    mBluetoothOption.getFileBrowse().onFileReadStop(reason == 0x01);
                                }
                            }
                        });
                        break;
                    case 0x02 :
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBluetoothOption.getFileBrowse() != null) {
                                    mBluetoothOption.getFileBrowse().OnFlayCallback(true);
                                }
                            }
                        });
                        break;

                    default:
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBluetoothOption.getFileBrowse() != null) {
                                    mBluetoothOption.getFileBrowse().onFileReadFailed(reason);
                                }
                            }
                        });
                        break;
                }
                // The reply reuses the incoming command and its sequence number, and it is queued
                // before the posted callback runs on the main thread.
                stopFileBrowseCmd.setStatus(0);
                sendCommandResponse(device, stopFileBrowseCmd);
                break;
            }

            case 16: {
                StopLrcGetCmd stopLrcGetCmd = (StopLrcGetCmd) cmd;
                // A non-zero status carried by the incoming stop command is forwarded as a lyric
                // read failure, and the reply then overwrites the status with 0.
                final int status = stopLrcGetCmd.getStatus();
                if (status != 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBluetoothOption.getOnLrcCallback() != null) {
                                mBluetoothOption.getOnLrcCallback().onLrcReadFailed(status);
                            }
                        }
                    });
                }
                stopLrcGetCmd.setStatus(0);
                sendCommandResponse(device, stopLrcGetCmd);
                break;
            }

            case 9: {
                UpdateSysInfoCmd updateSysInfoCmd = (UpdateSysInfoCmd) cmd;
                UpdateSysInfoParam updateSysInfoParam = updateSysInfoCmd.getParam();
                // Only function 0xFF, compared unsigned, is handled here; within it, type-2
                // attributes carry the storage list.
                int function = updateSysInfoParam.getFunction() & 0xFF;
                if (function == 0xFF) {
                    for (AttrBean attrBean : updateSysInfoParam.getAttrBeanList()) {
                        if ((0xff & attrBean.getType()) == 2) {
                            List<SDCardBean> sdCardBeans = ParseDataUtil.coverAttrBeanDataToSdCardBean(attrBean.getAttrData());
                            // Cards are filtered against the cached info of the current device:
                            // index 0 needs USB, 1 needs SD0, 2 needs SD1, and 4 needs the 8 bit
                            // of the function mask. Example: with only SD0 supported, cards 0, 1
                            // and 4 become just card 1.
                            TargetInfoResponse targetInfoResponse = mDeviceStatusManager.getDeviceInfo(getConnectedDevice());
                            List<SDCardBean> remoteSdCardList = new ArrayList<>();
                            for (SDCardBean sdCardBean : sdCardBeans) {
                                if (sdCardBean.getIndex() == 0 && targetInfoResponse.isSupportUsb()) {//usb可用
                                    remoteSdCardList.add(sdCardBean);
                                } else if (sdCardBean.getIndex() == 1 && targetInfoResponse.isSupportSd0()) {//sd0可用
                                    remoteSdCardList.add(sdCardBean);
                                } else if (sdCardBean.getIndex() == 2 && targetInfoResponse.isSupportSd1()) {//sd1可用
                                    remoteSdCardList.add(sdCardBean);
                                } else if (sdCardBean.getIndex() == 4 && (targetInfoResponse.getFunctionMask() & 8) == 8) {
                                    remoteSdCardList.add(sdCardBean);
                                }
                            }
                            for (SDCardBean sdCardBean : remoteSdCardList) {
                                sdCardBean.setDevice(device);
                            }
                            // The filtered list, tagged with the sending device, replaces the file
                            // browser's list on the main thread, even when it ends up empty.
                            mHandler.post(() -> {
                                if (mBluetoothOption.getFileBrowse() != null) {
                                    mBluetoothOption.getFileBrowse().onSdCardChange(remoteSdCardList);
                                }
                            });
                        }
                    }
                }

                break;
            }
            default:
                break;
        }
    }
}
