package com.jieli.audio.media_player;

import java.util.List;

/**
 * 数据观察者
 */
public interface MusicObserver {
    /**
     * 当前Music数据发生变化
     *
     * @param musicList 变化后的Music列表
     */
    void onChange(List<Music> musicList);
}
