/*
 * Holds one node of a browsed file tree: it wraps a FileStruct that gives the name and
 * file-or-folder type, and links to a parent that fixes its depth and its path. Subclasses supply
 * the start index and may clear page data in clean.
 */
package com.jieli.filebrowse.bean;

/**
 * 抽象页面数据核心类
 */
public abstract class File {
    protected FileStruct fileStruct;//文件数据

    private int level = 0; //所在的级别
    private File parent; //父目录
    private boolean loadFinished; //是否加载完成

    public void setFileStruct(FileStruct fileStruct) {
        this.fileStruct = fileStruct;
    }

    /**
     * 设置父目录数据
     * @param parent 父目录
     */
    public void setParent(File parent) {
        this.parent = parent;
        // Depth is one more than the parent's, so a root stays at 0 and its child becomes 1;
        // parent must not be null here.
        level = parent.level + 1;
    }

    /**
     * 获取开始位置
     */
    public abstract int getStartIndex();

    /**
     * 获取路径字符串
     * @return 从根目录到当前文件的路径
     */
    public String getPathString() {
        String rootString;
        if (parent == null) {
            rootString = getName();
        } else {
            // Recurses up the parent chain, so a root "A" with child "B" gives "A/B".
            rootString = parent.getPathString() + "/" + getName();
        }
        return rootString;
    }

    public File getParent() {
        return parent;
    }

    public boolean isLoadFinished(boolean isLoadCache) {
        return loadFinished;
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    public boolean isFolder() {
        return !fileStruct.isFile();
    }

    public String getName() {
        return fileStruct.getName();
    }

    public FileStruct getFileStruct() {
        return fileStruct;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 清除对应的页面数据
     */
    public void clean() {
    }
}
