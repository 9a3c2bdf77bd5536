package com.jieli.rcsp.interfaces;

/**
 * JNI库加载器
 */
public interface LibLoader {
    /**
     * 加载JNI库
     * @param libName 库名
     * @throws UnsatisfiedLinkError 库不存在
     * @throws SecurityException 安全异常
     */
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
