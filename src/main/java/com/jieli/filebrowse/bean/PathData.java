package com.jieli.filebrowse.bean;

/**
 * 文件浏览路径数据
 * <p>The path bytes the device sends with a file browse request.</p>
 */
public class PathData {
    private byte[] data = new byte[0];

    public static PathData build(byte[] data) {
        PathData pathData = new PathData();
        if (data != null) pathData.data = data.clone();
        return pathData;
    }

    public byte[] getData() {
        return data;
    }
}
