/*
 * Holds the vid, uid and pid that a device pushes with its advertising information.
 * setProductMessage sets all three together and returns the object for chaining. The class adds no
 * serialization of its own.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 设备推送的广播信息（产品信息）
 */
public class NotifyAdvInfoParam extends BaseParameter {
    private int vid;
    private int uid;
    private int pid;

    public int getVid() {
        return vid;
    }

    public int getUid() {
        return uid;
    }

    public int getPid() {
        return pid;
    }

    public NotifyAdvInfoParam setProductMessage(int vid, int uid, int pid) {
        this.vid = vid;
        this.uid = uid;
        this.pid = pid;
        return this;
    }

    @Override
    public String toString() {
        return "NotifyAdvInfoParam{vid=" + vid + ", uid=" + uid + ", pid=" + pid + '}';
    }
}
