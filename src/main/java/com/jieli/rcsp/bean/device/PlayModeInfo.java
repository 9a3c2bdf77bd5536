/*
 * Immutable wrapper for one play-mode int, set in the constructor and printed by toString.
 */
package com.jieli.rcsp.bean.device;

/**
 * 播放模式
 */
public class PlayModeInfo {
    private final int playMode;

    public PlayModeInfo(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    @Override
    public String toString() {
        return "PlayModeInfo{playMode=" + playMode + '}';
    }
}
