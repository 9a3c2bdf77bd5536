/*
 * Carries the device handle, device type, starting cluster and last-command flag for deleting one
 * device file. All four are fixed at construction, since the class has no setters.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 删除设备文件（按簇索引）参数
 */
public class DelDevFileParam extends BaseParameter {
    private int devHandle;
    private byte type; //设备类型
    private int cluster; //文件起始簇
    private boolean last; //是否最后一条命令

    public DelDevFileParam(int devHandle, byte type, int cluster, boolean last) {
        this.devHandle = devHandle;
        this.type = type;
        this.cluster = cluster;
        this.last = last;
    }
}
