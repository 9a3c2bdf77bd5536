/*
 * Immutable wrapper for one format string, set in the constructor and quoted by toString.
 */
package com.jieli.rcsp.bean.device;

/**
 * 设备支持的文件格式
 */
public class FileFormatInfo {
    private final String format;

    public FileFormatInfo(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return "FileFormatInfo{format='" + format + "'}";
    }
}
