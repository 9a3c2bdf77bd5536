/*
 * Lists the playback modes, each paired with a fixed int code; getPlayMode maps a code back to its
 * constant.
 */
package com.jieli.audio.media_player;

public enum JL_PlayMode {
    NONE(0),// 无模式
    ONE_LOOP(1),// 单曲循环
    ALL_LOOP(2),// 不在循环模式都是列表循环
    ALL_RANDOM(3),// 随机播放
    SEQUENCE(4),// 顺序播放
    FOLDER_LOOP(5),//文件夹循环播放
    DEVICE_LOOP(6),// 设备循环模式
    ;
    int value;

    JL_PlayMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over the constants; an unknown code such as 9 falls back to NONE instead of
     * throwing.
     */
    public static JL_PlayMode getPlayMode(int value) {
        JL_PlayMode[] playModes = JL_PlayMode.values();
        for (JL_PlayMode playMode : playModes) {
            if (playMode.getValue() == value) {
                return playMode;
            }
        }
        return JL_PlayMode.NONE;
    }
}
