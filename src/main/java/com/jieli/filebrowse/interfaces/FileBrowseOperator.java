package com.jieli.filebrowse.interfaces;

/**
 * 文件浏览操作接口
 * <p>Set into FileBrowseManager by the Bluetooth manager that reaches the device.</p>
 */
public interface FileBrowseOperator {
}
