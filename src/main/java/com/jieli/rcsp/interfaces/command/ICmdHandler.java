/*
 * Turns a packet received from a given Bluetooth device into a command object.
 */
package com.jieli.rcsp.interfaces.command;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;

/**
 * 命令解析接口
 */
public interface ICmdHandler {

    CommandBase parseDataToCmd(BluetoothDevice device, BasePacket packet);
}
