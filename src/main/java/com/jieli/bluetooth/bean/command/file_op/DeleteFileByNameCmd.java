/*
 * Builds the command that asks the device to delete a file chosen by its name. The constructor
 * fixes the command code and name, and Param turns the name into the payload that is sent.
 */
package com.jieli.bluetooth.bean.command.file_op;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 删除文件（按名字索引）
 */
public class DeleteFileByNameCmd extends CommandWithParamAndResponse<DeleteFileByNameCmd.Param, DeleteFileByNameCmd.Response> {
    public DeleteFileByNameCmd(Param param) {
        super(0x23, DeleteFileByNameCmd.class.getCanonicalName(), param);
    }

    /**
     * 参数
     */
    public static class Param extends BaseParameter {
        private String name;

        public Param(String name) {
            // A null name becomes empty, so the payload is then a single zero byte.
            this.name = (name == null ? "" : name);
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public byte[] getParamData() {
            // getBytes uses the platform's default charset. For "ab" this gives 2 bytes, so res is
            // 3 bytes: 0, 'a', 'b'.
            byte[] nameBytes = name.getBytes();
            int len = nameBytes.length + 1;
            byte[] res = new byte[len];
            // 首字节保留，名字字节从下标1开始
            System.arraycopy(nameBytes, 0, res, 1, (len - 1));
            return res;
        }
    }

    /**
     * 响应
     */
    public static class Response extends CommonResponse {
    }
}
