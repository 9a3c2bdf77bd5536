/*
 * Holds the file count a device reports when browsing starts. It reads 0 until setTotalFile is
 * called, which is the same as an empty result.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 开始文件浏览的回复：文件总数
 */
public class StartFileBrowseResponse extends CommonResponse {
    private int totalFile;

    public int getTotalFile() {
        return totalFile;
    }

    public void setTotalFile(int totalFile) {
        this.totalFile = totalFile;
    }

    @Override
    public String toString() {
        return "StartFileBrowseResponse{totalFile=" + totalFile + '}';
    }
}
