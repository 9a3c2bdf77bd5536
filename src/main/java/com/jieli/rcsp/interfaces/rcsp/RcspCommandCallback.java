package com.jieli.rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

/**
 * Outcome of one sent command; the result comes as either a response or an error carrying details.
 */
public interface RcspCommandCallback {

    /**
     * 命令回调
     * @param device 目标设备
     * @param command 请求的命令
     */
    void onCommandResponse(BluetoothDevice device, CommandBase command);

    /**
     * 命令执行异常回调
     * @param device 目标设备
     * @param error 异常错误内容
     */
    void onErrCode(BluetoothDevice device, BaseError error);
}
