/*
 * Base class for player listeners, with empty default methods so subclasses override only the
 * JL_MediaPlayer events they need.
 */
package com.jieli.audio.media_player;

public abstract class JL_MediaPlayerCallback {

    public void onMusicChanged(Music music){}


    public void onMusicCompletion(Music music){}

    public void onMusicPlay(){}

    public void onMusicPause(){}

    public void onHistoryChange() {
    }

    public void onCurrentPositionChange(int current, int total){}

    public void onMusicPlayMode(JL_PlayMode playMode){}

    public void onCollectedChange() {}

    public void onError(int errorCode, String errorMsg) {}
}
