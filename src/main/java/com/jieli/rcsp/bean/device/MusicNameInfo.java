/*
 * Immutable pair of an int cluster and a name string, fixed at construction. toString quotes the
 * name, so a null name shows as 'null'.
 */
package com.jieli.rcsp.bean.device;

/**
 * 音乐名信息
 */
public class MusicNameInfo {
    private final int cluster;
    private final String name;

    public MusicNameInfo(int cluster, String name) {
        this.cluster = cluster;
        this.name = name;
    }

    public int getCluster() {
        return cluster;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "MusicNameInfo{cluster=" + cluster + ", name='" + name + "'}";
    }
}
