/*
 * Forwards media-session transport commands (play, pause, skip to next, skip to previous) to a
 * JL_MediaPlayer.
 */
package com.jieli.audio.media_player;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import com.jieli.jl_lib_set.JL_Log;

public class MediaSessionCompatCallbackImpl extends MediaSessionCompat.Callback {
    private JL_MediaPlayer mJl_mediaPlayer;
    private static String TAG = " MediaSessionCompatCallbackImpl";
    MediaSessionCompatCallbackImpl(JL_MediaPlayer jl_mediaPlayer) {
        mJl_mediaPlayer = jl_mediaPlayer;
    }

    @Override
    public void onPlay() {
        super.onPlay();
        JL_Log.d(TAG, "MediaSessionCompat PLAY");
        mJl_mediaPlayer.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        JL_Log.d(TAG, "MediaSessionCompat PAUSE");
        // A pause command does not always pause: when the audio focus manager's isResume flag is
        // set, the player is told to play instead.
        if(AudioFocusManager.getInstance().isResume) {
            //暂停回调里面暂停状态就是播放，即被动暂停，
            mJl_mediaPlayer.play();
        }else {
            //暂停回调里面当前播放状态就是正常播放，即暂停，
            mJl_mediaPlayer.pause();
        }
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
        JL_Log.d(TAG, "MediaSessionCompat onSkipToNext");
        // Skip commands map directly to the player's next and previous methods, with no checks
        // here.
        mJl_mediaPlayer.playNext();
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
        JL_Log.d(TAG, "MediaSessionCompat onSkipToPrevious");
        mJl_mediaPlayer.playPrev();
    }

    //如果需要自定义播放，才需要重写该接口
    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        // Only logs; this callback does not start playback of the given media id.
        super.onPlayFromMediaId(mediaId, extras);
        JL_Log.d(TAG, "MediaSessionCompat onPlayFromMediaId");
    }
}
