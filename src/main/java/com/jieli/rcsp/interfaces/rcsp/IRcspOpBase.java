package com.jieli.rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.rcsp.interfaces.bluetooth.IBluetoothProxy;

/**
 * Core RCSP operations for several connected devices: each command names its target device, while
 * one device at a time is the selected connected device.
 */
public interface IRcspOpBase {

    /**
     * 设置蓝牙操作代理对象
     * @param bluetoothProxy IBluetoothProxy
     */
    void setBluetoothProxy(IBluetoothProxy bluetoothProxy);

    /**
     * 获取蓝牙操作代理对象
     * @return IBluetoothProxy
     */
    IBluetoothProxy getBluetoothProxy();

    /**
     * 切换选中的设备
     *
     * @param device 被选中的设备
     */
    void switchConnectedDevice(BluetoothDevice device);

    /**
     * 获取当前连接的设备
     * @return 已连接的蓝牙设备
     */
    BluetoothDevice getConnectedDevice();

    /**
     * 接收设备发来的数据
     * @param device 目标设备
     * @param packet BasePacket
     */
    void receiveRcspDataFromDevice(BluetoothDevice device, BasePacket packet);

    /**
     * 发送RCSP命令
     * @param device 目标设备
     * @param command 需要发送的命令
     * @param timeout 等待回复的超时时间（毫秒）
     * @param callback 发送RCSP命令后的回调
     */
    void sendRcspCommand(BluetoothDevice device, CommandBase command, int timeout, RcspCommandCallback callback);

    /**
     * 发送该响应RCSP命令
     * @param device 目标设备
     * @param command 回复该命令给设备
     * @param callback 发送RCSP命令后的回调
     */
    void sendRcspCmdResponse(BluetoothDevice device, CommandBase command, RcspCommandCallback callback);

    /**
     * 添加RCSP事件监听
     * @param callback OnRcspEventCallback
     */
    void addOnRcspEventCallback(OnRcspEventCallback callback);

    /**
     * 移除RCSP事件监听
     * @param callback OnRcspEventCallback
     */
    void removeOnRcspEventCallback(OnRcspEventCallback callback);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 回调错误事件
     * @param error BaseError
     */
    void callbackErrorEvent(BaseError error);
}
