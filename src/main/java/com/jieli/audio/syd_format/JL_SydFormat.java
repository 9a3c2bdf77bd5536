/*
 * Java handle on a jlaudio native module that turns a set of files into syd data; construction
 * initializes the module, finalize releases it, and the synchronized filesToSydData lets only one
 * conversion run per instance at a time.
 */
package com.jieli.audio.syd_format;

public class JL_SydFormat {

    public JL_SydFormat() {
        jniModuleInitialize();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        jniModuleFinalize();
    }

    /**
     * 文件转syd数据
     *
     * @param toSydDataPath 数据写路径
     * @param vFiles        需要转换的文件路径
     */
    public synchronized native int filesToSydData(String toSydDataPath, String[] vFiles);

    native int jniModuleInitialize();

    native void jniModuleFinalize();

    static {
        System.loadLibrary("jlaudio");
    }
}
