/*
 * Announces a file transfer: the constructor fixes the name and size, enableDataNeedResponse
 * optionally sets the reply flag, and getParamData lays all three out in one new array.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

import java.nio.charset.StandardCharsets;

/**
 * 开始文件传输参数：flag(1, bit0: each data packet needs a reply) | size(4) | name (UTF-8)
 */
public class StartFileTransferParam extends BaseParameter {
    private final String fileName;
    private final int fileSize;
    private boolean dataNeedResponse;

    public StartFileTransferParam(String fileName, int fileSize) {
        // A null name is stored as empty, so the payload is then just the 5 header bytes.
        this.fileName = fileName == null ? "" : fileName;
        this.fileSize = fileSize;
    }

    public StartFileTransferParam enableDataNeedResponse(boolean dataNeedResponse) {
        this.dataNeedResponse = dataNeedResponse;
        return this;
    }

    @Override
    public byte[] getParamData() {
        byte[] name = fileName.getBytes(StandardCharsets.UTF_8);
        // The array is 5 header bytes plus the name, e.g. "a.txt" (5 UTF-8 bytes) gives 10 bytes,
        // with the name starting at index 5.
        byte[] data = new byte[5 + name.length];
        // Only bit0 is ever set; the other flag bits stay 0.
        data[0] = (byte) (dataNeedResponse ? 1 : 0);
        System.arraycopy(CHexConver.intToBigBytes(fileSize), 0, data, 1, 4);
        System.arraycopy(name, 0, data, 5, name.length);
        return data;
    }

    @Override
    public String toString() {
        return "StartFileTransferParam{fileName='" + fileName + "', fileSize=" + fileSize
                + ", dataNeedResponse=" + dataNeedResponse + '}';
    }
}
