package com.jieli.filebrowse.interfaces;

/**
 * 歌词读取操作接口
 * <p>Set into FileBrowseManager by the Bluetooth manager that reaches the device.</p>
 */
public interface LrcReadOperator {
}
