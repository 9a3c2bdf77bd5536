/*
 * Holds the reply to an external flash IO control command: a result code required at construction,
 * plus optional data, size, file path and version that stay null or 0 until their chained setters
 * are called.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * 外挂Flash  IO控制 响应信息
 */
public class ExternalFlashIOCtrlResponse extends CommonResponse {

    private int result;
    private byte[] data;
    /**
     * size is stored on its own and never checked against data.length, so the two can disagree if
     * a caller sets only one.
     */
    private int size;
    private String filePath;
    private String version;

    public ExternalFlashIOCtrlResponse(int result) {
        setResult(result);
    }

    public int getResult() {
        return result;
    }

    public ExternalFlashIOCtrlResponse setResult(int result) {
        this.result = result;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up here and in
     * toString.
     */
    public ExternalFlashIOCtrlResponse setData(byte[] data) {
        this.data = data;
        return this;
    }

    public int getSize() {
        return size;
    }

    public ExternalFlashIOCtrlResponse setSize(int size) {
        this.size = size;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public ExternalFlashIOCtrlResponse setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public ExternalFlashIOCtrlResponse setVersion(String version) {
        this.version = version;
        return this;
    }

    @Override
    public String toString() {
        return "ExternalFlashIOCtrlResponse{" +
                "result=" + result +
                ", data=" + CHexConver.byte2HexStr(data) +
                ", size=" + size +
                ", filePath='" + filePath + '\'' +
                ", version='" + version + '\'' +
                "} " + super.toString();
    }

}
