package com.jieli.filebrowse.interfaces;

import android.bluetooth.BluetoothDevice;

import com.jieli.filebrowse.bean.SDCardBean;

import java.util.List;

/**
 * 文件浏览回调
 */
public interface OnFileBrowseCallback {
    /**
     * sd卡变化
     * @param sdCards 挂载的sd卡列表
     */
    void onSdCardChange(List<SDCardBean> sdCards);

    /**
     * 蓝牙连接状态改变
     * @param bluetoothDevice 蓝牙设备
     * @param status 状态
     */
    void onBluetoothConnectionChange(BluetoothDevice bluetoothDevice, int status);

    /**
     * 文件读取开始
     */
    void onFileReadStart();

    /**
     * 文件读取停止
     * @param isSd 是否为sd卡文件
     */
    void onFileReadStop(boolean isSd);

    /**
     * 文件读取失败
     * @param offset 发生错误时，读到的文件位置
     */
    void onFileReadFailed(int offset);

    /**
     * 文件数据接收
     * @param data 接收到的数据
     */
    void onFileDataReceive(byte[] data);

    /**
     * 文件夹接收完成回调
     * @param finish 是否完成
     */
    void OnFlayCallback(boolean finish);
}
