package com.jieli.filebrowse.bean;

/**
 * 文件数据
 */
public class FileStruct {
    private boolean file;   //是否为文件
    private String name;    //文件名

    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
