package com.jieli.bluetooth.tool;

import com.jieli.filebrowse.interfaces.FileBrowseOperator;

/**
 * 文件浏览操作实现，由JL_BluetoothManager设置给FileBrowseManager
 */
public class FileBrowseOperatorImpl implements FileBrowseOperator {
}
