package com.jieli.bluetooth.tool;

import com.jieli.filebrowse.interfaces.LrcReadOperator;

/**
 * 歌词读取操作实现，由JL_BluetoothManager设置给FileBrowseManager
 */
public class LrcReadOperatorImpl implements LrcReadOperator {
}
