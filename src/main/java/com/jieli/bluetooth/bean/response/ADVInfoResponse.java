/*
 * Holds the vid, uid and pid that a device answers with. Separate plain setters fill them one at a
 * time, unlike NotifyAdvInfoParam, which sets the same three in one chained call.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 广播信息的回复（产品信息）
 */
public class ADVInfoResponse extends CommonResponse {
    private int vid;
    private int uid;
    private int pid;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "ADVInfoResponse{vid=" + vid + ", uid=" + uid + ", pid=" + pid + '}';
    }
}
