/*
 * Reply to starting a large file transfer, carrying the transfer MTU as a Java short, which is
 * signed, so a value above 32767 reads back negative.
 */
package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 开始大文件传输的回复：传输MTU
 */
public class StartLargeFileTransferResponse extends CommonResponse {
    private short transferMtu;

    public short getTransferMtu() {
        return transferMtu;
    }

    public void setTransferMtu(short transferMtu) {
        this.transferMtu = transferMtu;
    }

    @Override
    public String toString() {
        return "StartLargeFileTransferResponse{transferMtu=" + transferMtu + '}';
    }
}
