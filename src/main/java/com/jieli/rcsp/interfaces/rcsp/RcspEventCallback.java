package com.jieli.rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.rcsp.bean.device.AlarmBean;
import com.jieli.rcsp.bean.device.AlarmListInfo;
import com.jieli.rcsp.bean.device.BatteryInfo;
import com.jieli.rcsp.bean.device.ChannelInfo;
import com.jieli.rcsp.bean.device.DefaultAlarmBell;
import com.jieli.rcsp.bean.device.DevStorageInfo;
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

import java.util.List;

/**
 * RCSP事件回调监听
 */
public interface RcspEventCallback {

    /**
     * 模式切换回调
     * @param device 切换模式的设备
     * @param mode 切换后的设备模式
     */
    void onDeviceModeChange(BluetoothDevice device, int mode);

    /**
     * 高低音变更回调
     * @param device 设备
     * @param treble 高音值
     * @param bass 低音值
     */
    void onHighAndBassChange(BluetoothDevice device, int treble, int bass);

    /**
     * 音量变更回调
     * @param device 设备
     * @param info 广播的音量信息
     */
    void onVolumeChange(BluetoothDevice device, VolumeInfo info);

    /**
     * EQ设置变更回调
     * @param device 设备
     * @param info 设备均衡器的信息类
     */
    void onEqChange(BluetoothDevice device, EqInfo info);

    /**
     * 预设EQ设置变更回调
     *
     * @param device 设备
     * @param info   预设EQ设置信息类
     */
    void onEqPresetChange(BluetoothDevice device, EqPresetInfo info);

    /**
     * 设备外部flash系统异常回调
     * @param device 设备
     * @param errCode 错误码
     */
    void onExternalFlashSysException(BluetoothDevice device, int errCode);

    /**
     * FM状态变更回调
     * @param device 设备
     * @param info FM状态信息类
     */
    void onFmStatusChange(BluetoothDevice device, FmStatusInfo info);

    /**
     * 接收设备ID3信息变更回调
     *
     * @param device 设备
     * @param info   ID3信息
     */
    void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo info);

    /**
     * A2DP连接状态变更回调
     * @param device 设备
     * @param a2dpStatus A2DP连接状态
     * @param edrAddr 蓝牙地址
     */
    void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean a2dpStatus, String edrAddr);

    /**
     * 外设模式信息变更回调
     * @param device 设备
     * @param sourceType 音源类型
     */
    void onPeripheralsModeChange(BluetoothDevice device, int sourceType);

    /**
     * 电量变更通知回调
     * @param device 设备
     * @param info 电量信息
     */
    void onBatteryChange(BluetoothDevice device, BatteryInfo info);

    /**
     * 设备存储变更通知回调
     *
     * @param device 设备
     * @param info   DevStorageInfo
     */
    void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo info);

    /**
     * 电话状态变更通知监听
     *
     * @param device 设备
     * @param status 电话状态
     */
    void onPhoneCallStatusChange(BluetoothDevice device, int status);

    /**
     * AUX状态变更通知
     *
     * @param device 设备
     * @param isAux  AUX是否在播放
     */
    void onAuxStatusChange(BluetoothDevice device, boolean isAux);

    /**
     * 设备播放音乐循环模式改变通知回调
     *
     * @param device   设备
     * @param playMode 播放模式
     */
    void onPlayModeChange(BluetoothDevice device, PlayModeInfo playMode);

    /**
     * 设备文件格式变化监听
     *
     * @param device 设备
     * @param info 文件格式信息
     */
    void onFileFormatChange(BluetoothDevice device, FileFormatInfo info);

    /**
     * 设备发起音乐状态变更回调
     *
     * @param device 设备
     * @param info 音乐状态信息
     */
    void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo info);

    /**
     * 设备发起歌曲名称信息变更回调
     *
     * @param device 设备
     * @param info   歌曲名称信息
     */
    void onMusicNameChange(BluetoothDevice device, MusicNameInfo info);

    /**
     * 接收长数据包回调
     * @param device 设备
     * @param cmdSn 命令序列号
     * @param fixedLenData 当前帧数据
     */
    void onFixedLenData(BluetoothDevice device, int cmdSn, byte[] fixedLenData);

    /**
     * 回调设备支持强制升级
     * @param device 设备
     */
    void onMandatoryUpgrade(BluetoothDevice device);

    /**
     * 收音频道列表变更回调
     * @param device 设备
     * @param channels 广播的全部收音频道回调
     */
    void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channels);

    /**
     * 搜台频率广播
     * @param device 设备
     * @param freq 搜台频率
     */
    void onFrequencyTx(BluetoothDevice device, float freq);

    /**
     * 闹钟列表变动回调
     *
     * @param device 设备
     * @param alarmInfo 闹钟列表数据
     */
    void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmInfo);

    /**
     * 闹钟默认铃声列表回调
     * @param device 设备
     * @param defaultAlarmInfo 获取到的默认铃声列表
     */
    void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> defaultAlarmInfo);

    /**
     * 设备发起闹钟通知
     * @param device 设备
     * @param alarmBean 闹钟对象
     */
    void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean);

    /**
     * 设备发通知结束闹钟响应
     * @param device 设备
     */
    void onAlarmStop(BluetoothDevice device);

    /**
     * 设备发起音箱灯模式选中回调
     * @param device 设备
     * @param lightMode 音箱灯结构体
     */
    void onLightControlInfo(BluetoothDevice device, LightControlInfo lightMode);

    /**
     * 设备发起声卡 EQ设置回调
     * @param device 设备
     * @param info 声卡均衡器的信息类
     */
    void onSoundCardEqChange(BluetoothDevice device, EqInfo info);

    /**
     * 设备发起声卡状态数据回调
     * @param device 设备
     * @param cmdSn 序列号
     * @param data 状态数据
     */
    void onSoundCardStatusChange(BluetoothDevice device, long cmdSn, byte[] data);
}
