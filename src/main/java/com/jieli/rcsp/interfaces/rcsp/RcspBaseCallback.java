package com.jieli.rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

/**
 * Connection, selection, error and raw command events shared by all RCSP listeners, kept apart
 * from the device feature events.
 */
public interface RcspBaseCallback {

    /**
     * 已连接的设备连接状态改变回调方法
     *
     * @param device     被选中的设备
     * @param connectStatus 更新后的状态
     */
    void onConnectStatusChange(BluetoothDevice device, int connectStatus);

    /**
     * 已连接的设备切换成功
     * @param device 选中切换的设备
     */
    void onSwitchConnectedDevice(BluetoothDevice device);

    /**
     * RCSP协议错误
     * @param device 错误来源
     * @param error 错误详情
     */
    void onRcspError(BluetoothDevice device, BaseError error);

    /**
     * 初始化RCSP流程回调
     * @param device 当前操作的RCSP设备
     * @param isInit true：RCSP 初始化成功 false：RCSP 初始化失败
     */
    void onRcspInit(BluetoothDevice device, boolean isInit);

    /**
     * RCSP协议命令回调事件
     * @param device 设备对象
     * @param command 指令事件
     */
    void onRcspCommand(BluetoothDevice device, CommandBase command);

    /**
     * RCSP协议回复回调事件
     * @param device 设备对象
     * @param command  指令事件
     */
    void onRcspResponse(BluetoothDevice device, CommandBase command);

    /**
     * RCSP协议数据命令回调事件
     * @param device 设备对象
     * @param command 指令事件
     */
    void onRcspDataCmd(BluetoothDevice device, CommandBase command);
}
