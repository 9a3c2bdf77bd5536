/*
 * Opcode 33 command holding a single environment byte. getParamData sends just that byte, so a
 * setEnv call before serialisation changes what goes out.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * <p>
 * 大文件传输时
 * 设备通知APP可以进行大文件传输的环境状况
 */
public class NotifyPrepareEnvCmd extends CommandWithParamAndResponse<NotifyPrepareEnvCmd.Param, CommonResponse> {

    public NotifyPrepareEnvCmd(Param param) {
        super(33, NotifyPrepareEnvCmd.class.getSimpleName(), param);
    }

    public static class Param extends BaseParameter {
        private byte env;

        public Param(byte env) {
            this.env = env;
        }

        public void setEnv(byte env) {
            this.env = env;
        }

        public byte getEnv() {
            return env;
        }

        /**
         * @return 参数的真实内容
         */
        @Override
        public byte[] getParamData() {
            // Exactly one byte, read at call time.
            return new byte[]{env};
        }
    }
}
