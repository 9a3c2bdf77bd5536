/*
 * Starts a file-browse session whose payload is exactly what PathData.getData() returns. A null
 * PathData sends an empty payload instead of failing.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.filebrowse.bean.PathData;

/**
 * 开始文件浏览参数
 */
public class StartFileBrowseParam extends BaseParameter {
    private final PathData pathData;

    public StartFileBrowseParam(PathData pathData) {
        this.pathData = pathData;
    }

    public PathData getPathData() {
        return pathData;
    }

    @Override
    public byte[] getParamData() {
        return pathData == null ? new byte[0] : pathData.getData();
    }

    @Override
    public String toString() {
        return "StartFileBrowseParam{pathData=" + pathData + '}';
    }
}
