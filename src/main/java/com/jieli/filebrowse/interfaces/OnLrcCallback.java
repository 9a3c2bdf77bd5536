package com.jieli.filebrowse.interfaces;

/**
 * 歌词读取回调
 */
public interface OnLrcCallback {
    /**
     * 歌词数据接收
     * @param data 接收到的数据
     */
    void onLrcDataReceive(byte[] data);

    /**
     * 歌词读取失败
     * @param reason 失败原因
     */
    void onLrcReadFailed(int reason);
}
