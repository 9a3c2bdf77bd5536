/*
 * Supplies empty bodies for every method of RcspBaseCallback and RcspEventCallback, so a listener
 * can subclass this and override only the events it needs. IRcspOpBase.addOnRcspEventCallback and
 * removeOnRcspEventCallback take this type, which ties it to the RCSP operation layer. Any event a
 * subclass does not override is silently dropped.
 */
package com.jieli.rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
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
 * Although abstract, it declares no abstract method, so a subclass with no overrides still
 * compiles. A method newly added to either interface needs a stub here, or every concrete subclass
 * must implement it.
 */
public abstract class OnRcspEventCallback implements RcspBaseCallback, RcspEventCallback {

    /**
     * Like every override in this class, the body does nothing, so mode changes are lost unless a
     * subclass overrides this method.
     */
    @Override
    public void onDeviceModeChange(BluetoothDevice device, int mode) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onHighAndBassChange(BluetoothDevice device, int treble, int bass) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onVolumeChange(BluetoothDevice device, VolumeInfo info) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onEqChange(BluetoothDevice device, EqInfo info) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo info) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onExternalFlashSysException(BluetoothDevice device, int errCode) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onFmStatusChange(BluetoothDevice device, FmStatusInfo info) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo info) {
        // Stub 作具体功能性实现代码
    }

    /**
     * The address parameter is named edrAddr in the interface. Java matches overrides by signature
     * alone, so the name difference has no effect.
     */
    @Override
    public void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean a2dpStatus, String devAddr) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onPhoneCallStatusChange(BluetoothDevice device, int status) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onAuxStatusChange(BluetoothDevice device, boolean isAux) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onPeripheralsModeChange(BluetoothDevice device, int sourceType) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onBatteryChange(BluetoothDevice device, BatteryInfo info) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo info) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo info) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onFileFormatChange(BluetoothDevice device, FileFormatInfo info) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo info) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onMusicNameChange(BluetoothDevice device, MusicNameInfo info) {
        // Stub 作具体功能性实现代码
    }

    /**
     * This sn is the interface's cmdSn and is an int, while onSoundCardStatusChange below receives
     * its sequence number as a long.
     */
    @Override
    public void onFixedLenData(BluetoothDevice device, int sn, byte[] data) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onMandatoryUpgrade(BluetoothDevice device) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channels) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onFrequencyTx(BluetoothDevice device, float freq) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmInfo) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> defaultAlarmInfo) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onAlarmStop(BluetoothDevice device) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onLightControlInfo(BluetoothDevice device, LightControlInfo lightMode) {
        // Stub 作具体功能性实现代码
    }

    /**
     * This receives the same EqInfo type as onEqChange. The two events are told apart only by
     * which method is invoked.
     */
    @Override
    public void onSoundCardEqChange(BluetoothDevice device, EqInfo info) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onSoundCardStatusChange(BluetoothDevice device, long cmdSn, byte[] data) {
        // Stub 作具体功能性实现代码
    }

    /**
     * Methods from here to the end come from RcspBaseCallback and cover connection and protocol
     * events. Those above come from RcspEventCallback. The parameter status stands for the
     * interface's connectStatus.
     */
    @Override
    public void onConnectStatusChange(BluetoothDevice device, int status) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onSwitchConnectedDevice(BluetoothDevice device) {
        // Stub 作具体功能性实现代码
    }

    /**
     * By default errors are ignored: nothing here logs or rethrows them. A subclass that must
     * react to failures has to override this.
     */
    @Override
    public void onRcspError(BluetoothDevice device, BaseError error) {
        // Stub 作具体功能性实现代码
    }

    /**
     * isRcsp is the interface's isInit flag: true when RCSP initialization succeeded, false when
     * it failed.
     */
    @Override
    public void onRcspInit(BluetoothDevice device, boolean isRcsp) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onRcspCommand(BluetoothDevice device, CommandBase command) {
        // Stub 作具体功能性实现代码
    }

    @Override
    public void onRcspResponse(BluetoothDevice device, CommandBase response) {
        // Stub 作具体功能性实现代码
    }

    /**
     * responseEvent is the interface's command parameter. Apart from the name, it is the same
     * CommandBase type that onRcspCommand and onRcspResponse receive.
     */
    @Override
    public void onRcspDataCmd(BluetoothDevice device, CommandBase responseEvent) {
        // Stub 作具体功能性实现代码
    }
}
