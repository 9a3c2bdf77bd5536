/*
 * Holds the external flash information a device reports: flashSize, fatSize, system, sysStatus,
 * watchVersionCode, blockSize, cluster and a list of match version strings. Every setter returns
 * the object, so a parser can fill it in one chain of calls. toString prints the version list
 * through Arrays.toString, which shows "null" when no list was set.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

import java.util.Arrays;

/**
 * 外置Flash信息的回复
 */
public class ExternalFlashMsgResponse extends CommonResponse {
    /**
     * Unset int fields read as 0, so a 0 here cannot be told apart from a reported 0.
     */
    private int flashSize;
    private int fatSize;
    private int system;
    private int sysStatus;
    private int watchVersionCode;
    private int blockSize;
    private int cluster;
    /**
     * Null until setMatchVersions is called. The same array is stored and returned, with no copy,
     * so changes through either reference are shared.
     */
    private String[] matchVersions;

    public int getFlashSize() {
        return flashSize;
    }

    public ExternalFlashMsgResponse setFlashSize(int flashSize) {
        this.flashSize = flashSize;
        return this;
    }

    public int getFatSize() {
        return fatSize;
    }

    public ExternalFlashMsgResponse setFatSize(int fatSize) {
        this.fatSize = fatSize;
        return this;
    }

    public int getSystem() {
        return system;
    }

    public ExternalFlashMsgResponse setSystem(int system) {
        this.system = system;
        return this;
    }

    public int getSysStatus() {
        return sysStatus;
    }

    public ExternalFlashMsgResponse setSysStatus(int sysStatus) {
        this.sysStatus = sysStatus;
        return this;
    }

    public int getWatchVersionCode() {
        return watchVersionCode;
    }

    public ExternalFlashMsgResponse setWatchVersionCode(int watchVersionCode) {
        this.watchVersionCode = watchVersionCode;
        return this;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public ExternalFlashMsgResponse setBlockSize(int blockSize) {
        this.blockSize = blockSize;
        return this;
    }

    public int getCluster() {
        return cluster;
    }

    public ExternalFlashMsgResponse setCluster(int cluster) {
        this.cluster = cluster;
        return this;
    }

    public String[] getMatchVersions() {
        return matchVersions;
    }

    public ExternalFlashMsgResponse setMatchVersions(String[] matchVersions) {
        this.matchVersions = matchVersions;
        return this;
    }

    @Override
    public String toString() {
        return "ExternalFlashMsgResponse{flashSize=" + flashSize + ", fatSize=" + fatSize + ", system=" + system
                + ", sysStatus=" + sysStatus + ", watchVersionCode=" + watchVersionCode
                + ", blockSize=" + blockSize + ", cluster=" + cluster + ", matchVersions=" + Arrays.toString(matchVersions) + '}';
    }
}
