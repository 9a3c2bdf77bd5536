/*
 * Reply to ending a large file transfer; the file name stays null until setName is called, and
 * toString then prints "null".
 */
package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 结束大文件传输的回复：文件名
 */
public class StopLargeFileTransferResponse extends CommonResponse {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "StopLargeFileTransferResponse{name=" + name + '}';
    }
}
