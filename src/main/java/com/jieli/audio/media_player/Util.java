/*
 * Static helpers for the media player: stepping through play modes, finding list positions for
 * previous, next and auto-advance, building the media session and its playback state, pausing
 * other players with media-button broadcasts, and storing the last played Music as JSON in shared
 * preferences. The index helpers all build on getIndexOfMusic, which matches tracks by id, and
 * they return -1 when no position can be chosen. getLastMusicInfo and saveLastMusicInfo share one
 * preference file and key, so a read returns null until a save has run.
 */
package com.jieli.audio.media_player;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.jieli.jl_lib_set.JL_Log;

import java.util.List;

/**
 * 播放器辅助类
 */

class Util {
    /**
     * One shared Gson instance, used by both the read and the write of the last played track.
     */
    static Gson gson = new Gson();

    /**
     * Cycles SEQUENCE, ALL_LOOP, ALL_RANDOM, ONE_LOOP and back to SEQUENCE; any other mode gives
     * ALL_LOOP, and a null mode throws in the switch.
     */
    static JL_PlayMode nextPlayMode(JL_PlayMode mode) {
        JL_PlayMode nextMode = JL_PlayMode.ALL_LOOP;
        switch (mode) {
            case SEQUENCE:
                nextMode = JL_PlayMode.ALL_LOOP;
                break;
            case ALL_LOOP:
                nextMode = JL_PlayMode.ALL_RANDOM;
                break;
            case ALL_RANDOM:
                nextMode = JL_PlayMode.ONE_LOOP;
                break;
            case ONE_LOOP:
                nextMode = JL_PlayMode.SEQUENCE;
                break;
            default:
                break;
        }
        return nextMode;
    }

    /**
     * Returns the position of the first entry with the same id, or -1 when either argument is null
     * or nothing matches.
     */
    static int getIndexOfMusic(List<Music> musicList, Music music) {
        int index = -1;
        if (music == null || musicList == null)
            return index;
        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).getId() == music.getId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * In the ordered modes the step is backwards with wrap-around, and a track that is not in the
     * list, or a null or empty list, gives 0.
     */
    static int indexOfPrev(JL_PlayMode mode, List<Music> musicList, Music currentMusic) {
        int index = -1;
        switch (mode) {
            case ONE_LOOP:
            case ALL_LOOP:
            case SEQUENCE:
                index = getIndexOfMusic(musicList, currentMusic);
                if (-1 == index) {
                    index = 0;
                } else {
                    // With 5 tracks, position 2 gives 1, and position 0 wraps to 4.
                    index = (0 == index) ? musicList.size() - 1 : index - 1;
                }
                break;

            case ALL_RANDOM:
                // The random value lies in [0, 1), so scaling by the size picks a position from 0
                // to size - 1; 0.73 with 5 tracks gives 3. A null or empty list leaves -1.
                float v = (float) Math.random();
                if (null != musicList && musicList.size() > 0) {
                    index = (int) (v * musicList.size());
                }
                break;

            default:
                break;
        }

        return index;
    }

    /**
     * Same rules as indexOfPrev, stepping forwards; ONE_LOOP also advances here, so a manual skip
     * leaves the repeated track.
     */
    static int indexOfNext(JL_PlayMode mode, List<Music> musicList, Music currentMusic) {
        int index = -1;
        switch (mode) {
            case ONE_LOOP:
            case ALL_LOOP:
            case SEQUENCE:
                index = getIndexOfMusic(musicList, currentMusic);
                if (-1 == index) {
                    index = 0;
                } else {
                    // With 5 tracks, position 4 wraps to 0 and position 1 gives 2.
                    index = (musicList.size() - 1 <= index) ? 0 : index + 1;
                }
                break;

            case ALL_RANDOM:
                float v = (float) Math.random();
                if (null != musicList && musicList.size() > 0) {
                    index = (int) (v * musicList.size());
                }
                break;
            default:
                break;
        }

        return index;
    }

    /**
     * Chooses the track that follows a natural end of playback: ONE_LOOP repeats the current one,
     * while every other mode advances as indexOfNext does.
     */
    static int indexOfComplete(JL_PlayMode mode, List<Music> musicList, Music currentMusic) {
        int index = -1;
        if (mode == JL_PlayMode.ONE_LOOP) {
            index = getIndexOfMusic(musicList, currentMusic);
        } else {
            index = indexOfNext(mode, musicList, currentMusic);
        }
        return index;
    }

    /**
     * Builds a log label; modes not listed fall back to "none".
     */
    static String modeToString(JL_PlayMode mode) {
        String name = "none";
        switch (mode) {
            case ONE_LOOP:
                name = "单曲循环";
                break;
            case SEQUENCE:
                name = "顺序播放";
                break;
            case ALL_LOOP:
                name = "循环播放";
                break;
            case ALL_RANDOM:
                name = "随机播放";
                break;
            default:
                break;
        }
        return "mode is -->" + name;
    }

    /**
     * Marks the entries whose id matches selectedMusic and leaves the selected flag of all others
     * as it was.
     */
    static void setSelectedMusic(List<Music> musicList, Music selectedMusic) {
        if (musicList == null) {
            return;
        }
        for (Music music : musicList) {
            if (selectedMusic != null && selectedMusic.getId() == music.getId()) {
                music.setSelected(true);
            }
        }
    }

    /**
     * 关闭其他播放器
     *
     */
    static void pauseAllMusicPlayer(Context context) {
        JL_Log.d("JL_MediaPlayer", "----pauseAllMusicPlayer------");
        if (context == null) {
            return;
        }
        // A press is a key-down followed by a key-up of the pause key, both sent as media-button
        // broadcasts.
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        context.sendBroadcast(intent);
        // Blocks the calling thread for 150 ms between the two events; an interrupt is printed and
        // the key-up is still sent.
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The same intent is reused, and putExtra replaces the key-down event with the key-up.
        keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        context.sendBroadcast(intent);

    }

    /**
     * Both the media-button receiver component and the pending intent point at
     * ActionBroadcastReceiver, so button presses reach that receiver.
     */
    static MediaSessionCompat createMediaSession(Context context) {
        MediaSessionCompat mediaSession;
        ComponentName eventReceiver;
        PendingIntent pendingIntent;
        Intent intent;

        eventReceiver = new ComponentName(context.getApplicationContext().getPackageName(),
                ActionBroadcastReceiver.class.getName());
        intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setClass(context.getApplicationContext(), ActionBroadcastReceiver.class);

        // Mutable, so the media button's key event can be filled in.
        pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 19088760, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        mediaSession = new MediaSessionCompat(context.getApplicationContext(), "JL_Mdiaplayer", eventReceiver, pendingIntent);
        // These flags let the session receive media buttons and transport controls, and setActive
        // makes it available to receive them.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setActive(true);

        return mediaSession;
    }

    /**
     * Lists the controls the session supports and starts in STATE_NONE at position 0 with speed
     * 1.0.
     */
    static PlaybackStateCompat createPlaybackState() {
        return new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(PlaybackStateCompat.STATE_NONE, 0, 1.0f)
                .build();
    }

    /**
     * An empty or absent entry gives null instead of a parse.
     */
    static Music getLastMusicInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jl_audio", Context.MODE_PRIVATE);
        String musicJson = sp.getString("last_history_music_info", "");
        if (TextUtils.isEmpty(musicJson))
            return null;
        return gson.fromJson(musicJson, Music.class);
    }

    /**
     * apply writes in the background, so this call returns before the value is on disk.
     */
    static void saveLastMusicInfo(Context context, Music music) {
        SharedPreferences sp = context.getSharedPreferences("jl_audio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("last_history_music_info", gson.toJson(music));
        editor.apply();
    }

}
