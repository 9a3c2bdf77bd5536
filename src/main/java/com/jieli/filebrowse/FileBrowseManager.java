package com.jieli.filebrowse;

import com.jieli.filebrowse.interfaces.FileBrowseOperator;
import com.jieli.filebrowse.interfaces.LrcReadOperator;

/**
 * 文件浏览管理器
 * <p>Holds the operators through which device files and lyrics are read.</p>
 */
public class FileBrowseManager {
    private volatile static FileBrowseManager instance;
    private FileBrowseOperator mFileBrowseOperator;
    private LrcReadOperator mLrcReadOperator;

    public static FileBrowseManager getInstance() {
        if (instance == null) {
            synchronized (FileBrowseManager.class) {
                if (instance == null) {
                    instance = new FileBrowseManager();
                }
            }
        }
        return instance;
    }

    private FileBrowseManager() {
    }

    public void setFileBrowseOperator(FileBrowseOperator fileBrowseOperator) {
        mFileBrowseOperator = fileBrowseOperator;
    }

    public void setLrcReadOperator(LrcReadOperator lrcReadOperator) {
        mLrcReadOperator = lrcReadOperator;
    }
}
