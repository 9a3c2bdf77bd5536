/*
 * Builds the command that asks the device to format the storage chosen by a device handle. Param
 * turns the handle into the payload through CHexConver.intToBigBytes, and Response holds the
 * status that the reply returns.
 */
package com.jieli.bluetooth.bean.command.file_op;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * 设备格式化
 *
 */
public final class DeviceFormatCmd extends CommandWithParamAndResponse<DeviceFormatCmd.Param, DeviceFormatCmd.Response> {

    public DeviceFormatCmd(Param param) {
        // Unlike the delete-by-name command, this passes the simple class name rather than the
        // canonical one.
        super(0x22, DeviceFormatCmd.class.getSimpleName(), param);
    }

    /**
     * 参数
     */
    public static final class Param extends BaseParameter {
        private int devHandle; //设备句柄

        public int getDevHandle() {
            return devHandle;
        }

        public void setDevHandle(int devHandle) {
            this.devHandle = devHandle;
        }

        public Param(int devHandle) {
            this.devHandle = devHandle;
        }

        @Override
        public byte[] getParamData() {
            // The payload is the converted handle alone, with no prefix or trailing bytes.
            return CHexConver.intToBigBytes(devHandle);//设备号
        }
    }

    /**
     * 响应
     */
    public static final class Response extends CommonResponse {
        /**
         * The first byte of the device's reply, or -1 when the reply carries none
         * (FileBrowseCmdHandler).
         */
        private int reason;//状态

        public Response(int reason) {
            // Declaring this constructor removes the implicit no-argument one, so a Response is
            // always built with a status.
            this.reason = reason;
        }

        public int getReason() {
            return reason;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }
    }
}
