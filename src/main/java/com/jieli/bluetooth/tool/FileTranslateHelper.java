/*
 * Runs one transfer as a chain of asynchronous commands. startFileTranslate sends the start
 * command, and on status 0 onStart sets mOffest to 0 and calls writeDataToDevice; each data reply
 * sends the next packet, and when the buffer is used up a stop command is sent whose reply ends in
 * onFinish. mOffest is both the read position and the busy flag, and mPackSize can be changed by
 * the BLE layer during a transfer. setData or setFilePath must come before startFileTranslate,
 * because the start command reads data.length.
 */
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.data.DataCmd;
import com.jieli.rcsp.bean.command.file_op.StopFileTransferCmd;
import com.jieli.bluetooth.bean.parameter.DataParam;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.CommandCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.utils.CommandBuilder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

/**
 * Sends a byte buffer to the connected device as a file transfer: a start command, then the data
 * in consecutive packets, then a stop command. Progress and outcome are reported through
 * TranslateCallback. It registers itself as a Bluetooth event listener on construction and on each
 * start, and removes itself when a transfer finishes or fails.
 */
public class FileTranslateHelper implements IBluetoothCallback {
    private String path;
    private byte[] data;
    /**
     * -1 means idle; otherwise this is the index of the next byte to send, from 0 up to
     * data.length.
     */
    private int mOffest = -1;
    /**
     * Starts at 256 and is replaced by onBleDataBlockChanged; it is read for each packet, so a
     * change applies from the next packet.
     */
    private int mPackSize = 256;
    private boolean needResponse;
    private TranslateCallback translateCallback;
    private JL_BluetoothManager mJL_BluetoothManager;

    /**
     * path and needResponse are only passed into the start command; path is not the file that
     * setFilePath reads.
     */
    public FileTranslateHelper(boolean needResponse, String path) {
        this.needResponse = needResponse;
        this.path = path;
        mJL_BluetoothManager = JL_BluetoothManager.getInstance(null);
        mJL_BluetoothManager.addEventListener(this);
    }

    /**
     * Reads the whole file into memory, sized by available(); any exception returns false and
     * leaves the earlier data in place, because setData runs only after the read.
     */
    public boolean setFilePath(String filePath) {
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            byte[] data = new byte[is.available()];
            is.read(data);
            setData(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * 开始传输
     */
    public void startFileTranslate() {
        // Needed again for a second transfer, because stop() removed the listener when the first
        // one ended.
        mJL_BluetoothManager.addEventListener(this);
        CommandBase startFileTransferCmd = CommandBuilder.buildStartFileTransferCmd(path, data.length,
                needResponse);
        mJL_BluetoothManager.sendCommandAsync(startFileTransferCmd, 2000, new CommandCallback() {
            @Override
            public void onCommandResponse(CommandBase commandBase) {
                int status = commandBase.getStatus();
                // Status 0 starts sending; 3 sends the start command again right away; any other
                // status is reported as the failure code.
                if (0 == status) {
                    onStart();
                } else if (3 == status) {
                    // 设备忙，重新发送
                    startFileTranslate();
                } else {
                    onFail(commandBase.getStatus());
                }
            }

            @Override
            public void onErrCode(BaseError error) {
                onFail(error.getCode());
            }
        });
    }

    /**
     * 停止传输，设备回复失败时重试；发送出错时传输失败
     */
    public void stopFileTranslate(int reason) {
        // A non-zero reply sends the same stop command again with the same reason; only a send
        // error ends the retries.
        CommandBase stopFileTransferCmd = CommandBuilder.buildStopFileTransferCmd(reason);
        mJL_BluetoothManager.sendCommandAsync(stopFileTransferCmd, 2000, new CommandCallback() {
            @Override
            public void onCommandResponse(CommandBase commandBase) {
                if (0 == commandBase.getStatus()) {
                    onFinish();
                } else {
                    stopFileTranslate(reason);
                }
            }

            @Override
            public void onErrCode(BaseError error) {
                // The error is ignored once the transfer is idle, so a stop already finished or
                // failed is not reported a second time.
                if (isSending()) onFail(error.getCode());
            }
        });
    }

    public void setTranslateCallback(TranslateCallback translateCallback) {
        this.translateCallback = translateCallback;
    }

    /**
     * Runs before every onFinish and onFail callback, so isSending() is already false inside them.
     */
    private void stop() {
        mOffest = -1;
        mJL_BluetoothManager.removeEventListener(this);
    }

    /**
     * 递归写入数据到设备
     */
    private void writeDataToDevice() {
        // Once mOffest reaches data.length, the transfer is stopped and finished. Setting mOffest
        // to -1 stops the chain.
        if (null != data && mOffest != -1 && mOffest != data.length) {
            byte[] buffer = new byte[mPackSize];
            // With 600 bytes and 256-byte packets the offsets are 0, 256 and 512; at 512, 512 +
            // 256 >= 600, so the last packet is 88 bytes.
            if (mOffest + mPackSize >= data.length) {
                //最后剩余的数据
                buffer = new byte[data.length - mOffest];
            }
            System.arraycopy(data, mOffest, buffer, 0, buffer.length);
            // Reports the offset before the packet is added; 1.0 is reported once all is sent.
            // With 600 bytes, the values are 0, 0.43, 0.85 and then 1.0.
            onProgress(mOffest);
            // The offset moves forward before the send, so the recursive call in the reply picks
            // up the following chunk.
            mOffest += buffer.length;
            DataParam dataParam = new DataParam(buffer);
            DataCmd dataCmd = new DataCmd(dataParam);
            mJL_BluetoothManager.sendCommandAsync(dataCmd, 3000, new CommandCallback() {
                @Override
                public void onCommandResponse(CommandBase commandBase) {
                    // The reply's status is not checked; any reply leads to the next packet.
                    writeDataToDevice();
                }

                @Override
                public void onErrCode(BaseError error) {
                    if (isSending()) onFail(error.getCode());
                }
            });
        } else if (null != data && mOffest == data.length) {
            onProgress(mOffest);
            stopFileTranslate(0);
        }
    }

    /**
     * mOffest is set before onStarted, so isSending() is true inside that callback.
     */
    private void onStart() {
        mOffest = 0;
        if (null != translateCallback) translateCallback.onStarted();
        writeDataToDevice();
    }

    private void onFinish() {
        stop();
        if (null != translateCallback) translateCallback.onFinish();
    }

    private void onFail(int errorCode) {
        stop();
        if (null != translateCallback) {
            translateCallback.onFail(errorCode, "文件传输失败");
        }
    }

    /**
     * The float parameter makes the division fractional: 256 / 600 gives about 0.427.
     */
    private void onProgress(float offset) {
        if (null != data && data.length >= 1) {
            float progress = offset / data.length;
            if (null != translateCallback) {
                translateCallback.onProgress(progress);
            }
        }
    }

    @Override
    public void onError(BaseError error) {

    }

    @Override
    public void onBtDeviceConnectStatus(BluetoothDevice device, int status) {

    }

    @Override
    public void onConnection(BluetoothDevice device, int status) {
        // Any connection status change during a transfer fails it with code -1; while idle it is
        // ignored.
        if (isSending()) {
            onFail(-1);
        }
    }

    @Override
    public void onDiscoveryStatus(boolean isBleScan, boolean isStart) {

    }

    @Override
    public void onDiscovery(BluetoothDevice device) {

    }

    @Override
    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {

    }

    @Override
    public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {

    }

    @Override
    public void onSwitchConnectedDevice(BluetoothDevice device) {

    }

    @Override
    public void onDeviceUuidsDiscovery(BluetoothDevice device, ParcelUuid[] uuids) {

    }

    @Override
    public void onA2dpStatus(BluetoothDevice device, int status) {

    }

    @Override
    public void onHfpStatus(BluetoothDevice device, int status) {

    }

    @Override
    public void onSppStatus(BluetoothDevice device, int status) {

    }

    @Override
    public void onBondStatus(BluetoothDevice device, int status) {

    }

    @Override
    public void onAdapterStatus(boolean bEnabled, boolean isBleEnable) {

    }

    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
        switch (command.getId()) {
            // The device's stop command (23) passes its reason on as the failure code.
            case 23:
                // 设备停止文件传输
                onFail(((StopFileTransferCmd) command).getParam().getReason());

                break;
        }
    }

    @Override
    public void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData) {

    }

    @Override
    public void onDeviceData(BluetoothDevice device, byte[] data) {

    }

    @Override
    public void onDeviceVadEnd(BluetoothDevice device) {

    }

    @Override
    public void onDeviceVoiceData(BluetoothDevice device, byte[] data) {

    }

    @Override
    public void onSppDataNotification(BluetoothDevice device, byte[] data) {

    }

    @Override
    public void onBleConnection(BluetoothDevice device, int status) {

    }

    @Override
    public void onBleServiceDiscovery(BluetoothDevice device, int status, List<BluetoothGattService> gattServices) {

    }

    @Override
    public void onBleNotificationStatus(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, boolean isEnabledNotification) {

    }

    @Override
    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
        // The block size reported by the BLE layer becomes the packet size for later packets.
        mPackSize = block;
    }

    @Override
    public void onBleWriteStatus(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data, int status) {
    }

    @Override
    public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {

    }

    @Override
    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {

    }

    /**
     * 是否正在传输...
     */
    public boolean isSending() {
        // True from an accepted start until stop() runs on finish or failure.
        return mOffest != -1;
    }


    /**
     * onStarted follows an accepted start, onProgress gives values from 0 to 1, and each transfer
     * ends with either onFinish or onFail; onFail always gets the same fixed message.
     */
    public interface TranslateCallback {
        void onStarted();

        void onFinish();

        void onFail(int code, String msg);

        void onProgress(float progress);
    }
}
