/*
 * Plays Music items through one shared Android MediaPlayer held as a process-wide singleton, keeps
 * a MediaSessionCompat in step, and forwards events to registered callbacks on the main thread.
 * play(Music) resets the player and picks a path: local items (getLocal() == 0) use blocking
 * prepare, other URLs use prepareAsync guarded by a 10 s timeout, and URLs containing ".m3u8" go
 * to an M3u8PlayHandler on the task thread. onPrepared marks the shared JL_MediaPlayerState as
 * done, and that flag gates position, duration, seeking, pause and isPlaying. Completion and
 * errors pick the next track from mDataList using the play mode, and a one-second task reports
 * position while playing.
 */
package com.jieli.audio.media_player;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JL_MediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {

    private static final String TAG = JL_MediaPlayer.class.getSimpleName();

    /**
     * Milliseconds allowed for prepareAsync on remote sources before playOverTime reports an error,
     * which skips ahead; local files use blocking prepare and get no timeout.
     */
    private static final int PLAY_PREPARE_TIMEOUT = 10 * 1000;

    /**
     * Singleton set by instantiate and cleared by release.
     */
    private static JL_MediaPlayer mJLMusicPlayer;
    /**
     * Main-thread handler shared by the prepare timeout and by every callback dispatch in
     * doAction.
     */
    private static Handler mUIHandler = new Handler(Looper.getMainLooper());

    private Context mContext;
    private ContentResolver mContentResolver;
    private MediaPlayer mMediaPlayer;

    private M3u8PlayHandler mM3u8PlayHandler;
    private JL_LocalMusicLoader mLocalMusicLoader;
    /**
     * Current track; next, previous and completion indexes are computed relative to it.
     */
    private Music mCurrentPlayMusic;
    private JL_PlayMode playMode = JL_PlayMode.ALL_LOOP;
    /**
     * Playlist used by play(int) and next/previous; replaced by setData, by the initial background
     * load, or by musicObserver.
     */
    private List<Music> mDataList = new ArrayList<>();
    private List<JL_MediaPlayerCallback> musicPlayerCallbackList = new ArrayList<>();
    private INextOrPreOpIntercept mINextOrPreOpIntercept;

    /**
     * Holds the prepare state and the failure counter used by callbackOnError.
     */
    private JL_MediaPlayerState mState = new JL_MediaPlayerState();
    private boolean saveHistory = false;
    /*内部维护的session*/
    private MediaSessionCompat session;
    /**
     * Metadata is pushed to the session only while this is true.
     */
    private boolean mIsSyncInfoToMediaSession = false;
    private PlaybackStateCompat mPlaybackStateCompat;

    /**
     * Replaces the list only when the current list is non-empty and its first item is local, so an
     * empty list or one whose first item is remote is kept as it is.
     */
    private MusicObserver musicObserver = musicList -> {
        if (JL_MediaPlayer.this.mDataList != null && JL_MediaPlayer.this.mDataList.size() > 0 && JL_MediaPlayer.this.mDataList.get(0).getLocal() == 0) {
            JL_Log.i(TAG, "-----musicObserver----------");
            JL_MediaPlayer.this.mDataList = musicList;
        }
    };

    /**
     * Posted by startPlayTimeoutTask; if prepare has not finished by then, the error path marks
     * the state as failed and may skip to the next track.
     */
    private Runnable playOverTime = () -> {
        stopPlayTimeoutTask();
        if (!isPrepareDone()) {// 在超时的时候音频还未开始播放，则切断播放并切歌
            callbackOnError(61129, "播放器访问资源失败");
        }
    };

    /**
     * Runs on TaskHandleThread and reposts itself every 1000 ms only while playing;
     * callbackOnPause and callbackComplete remove it. Saving local tracks here lets the
     * constructor resume at the last position.
     */
    private Runnable positionUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentPlayMusic != null) {
                mCurrentPlayMusic.setPosition(getCurrentPosition());
                callPositionChange(mCurrentPlayMusic);// 回调当前位置
                if (mCurrentPlayMusic.getLocal() == 0) {
                    Util.saveLastMusicInfo(mContext, mCurrentPlayMusic);
                }
                if (isPlaying()) {
                    TaskHandleThread.getInstance().postTask(this, 1000);
                }
            }
        }
    };

    /**
     * Replaces the MediaSessionCompatCallbackImpl installed by the constructor, both on the
     * session and on ActionBroadcastReceiver.
     */
    public void setSessionCallback(MediaSessionCompat.Callback callback) {
        session.setCallback(callback);
        ActionBroadcastReceiver.setCallback(callback);
    }

    public void pauseAllMusicPlayer() {
        Util.pauseAllMusicPlayer(mContext);
    }

    /**
     * Stores the given list itself, not a copy, so later edits by the caller affect next/previous
     * selection.
     */
    public void setData(List<Music> dataList) {
        mDataList = dataList;
    }

    public List<Music> getData() {
        return mDataList;
    }

    public void setIsSyncInfoToMediaSession(boolean isSync) {
        this.mIsSyncInfoToMediaSession = isSync;
    }

    /**
     * Returns -1 with no player, 0 before prepare or with zero duration, otherwise whole percent;
     * e.g. position 30000 of duration 120000 gives 3000000 / 120000 = 25.
     */
    public int getPlayingProgress() {
        if (mMediaPlayer == null) {
            return -1;
        }
        int progress = 0;
        if (isPrepareDone() && mMediaPlayer.getDuration() != 0) {
            progress = (mMediaPlayer.getCurrentPosition() * 100) / mMediaPlayer.getDuration();
        }
        return progress;
    }

    /**
     * Tears down everything and drops the singleton, so instantiate afterwards builds a new player.
     */
    public void release() {
        // Cleared first so a later instantiate builds a fresh player even while the rest is being
        // torn down.
        mJLMusicPlayer = null;
        if (session != null) {
            session.release();
        }
        if (mUIHandler != null) {
            // Drops every pending task on the shared handler, including the timeout and any queued
            // callback dispatches.
            mUIHandler.removeCallbacksAndMessages(null);
        }
        JL_MusicDbManager.getInstance(mContext).release();
        if (null != mContentResolver) {
            mLocalMusicLoader.unregisterMusicObserver(musicObserver);
        }
        if (null != musicPlayerCallbackList) {
            musicPlayerCallbackList.clear();
        }
        if (null != mLocalMusicLoader) {
            mLocalMusicLoader.release();
        }
        if (null != mM3u8PlayHandler) {
            mM3u8PlayHandler.release();
        }
        // After this, mMediaPlayer is null and the null-guarded getters return their defaults.
        releaseMediaPlayer();
    }

    public void releaseMediaPlayer() {
        if (null != mMediaPlayer) {
            // Reset before release so isPrepareDone is false and nothing queries the released
            // player.
            mState.setPrepareState(JL_MediaPlayerState.STATUS_NONE);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * The context from the first call is kept; contexts passed later are ignored while the
     * singleton exists.
     */
    public static synchronized JL_MediaPlayer instantiate(Context context) {
        if (null != mJLMusicPlayer) {
            return mJLMusicPlayer;
        }
        mJLMusicPlayer = new JL_MediaPlayer(context);
        return mJLMusicPlayer;
    }

    private JL_MediaPlayer(Context context) {
        mContentResolver = context.getContentResolver();
        mLocalMusicLoader = new JL_LocalMusicLoader(mContentResolver);
        mLocalMusicLoader.registerMusicObserver(musicObserver);
        mContext = context;
        // This object is registered for prepared, completion, error and seek-complete events.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        AudioFocusManager.getInstance().init(mContext);
        mPlaybackStateCompat = Util.createPlaybackState();
        session = Util.createMediaSession(context);
        session.setPlaybackState(mPlaybackStateCompat);
        MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompatCallbackImpl(this);
        session.setCallback(mediaSessionCallback);
        ActionBroadcastReceiver.setCallback(mediaSessionCallback);
        session.setActive(true);
        // On the task thread, restores the last saved local track with isHistory set, so
        // onPrepared seeks to its saved position instead of starting; if nothing was saved, the
        // first loaded item becomes current without being played.
        TaskHandleThread.getInstance().postTask(() -> {
            mCurrentPlayMusic = Util.getLastMusicInfo(context);
            if (mCurrentPlayMusic != null) {
                mCurrentPlayMusic.isHistory = true;
                play(mCurrentPlayMusic);
            }
            mDataList = mLocalMusicLoader.loadAll();
            if (null == mCurrentPlayMusic && null != mDataList && mDataList.size() > 0) {
                mCurrentPlayMusic = mDataList.get(0);
            }
        });
    }

    public synchronized int getCurrentPosition() {
        if (mMediaPlayer == null) {
            return 0;
        }
        // Returns 0 unless prepared and the reported position does not exceed the duration.
        if (isPrepareDone() && getDuration() >= mMediaPlayer.getCurrentPosition()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 返回音频总长度
     */
    public synchronized int getDuration() {
        if (mMediaPlayer == null) {
            return 0;
        }
        if (isPrepareDone()) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public String getCurrentMusicName() {
        return mCurrentPlayMusic == null ? "" : mCurrentPlayMusic.getTitle();
    }

    public String getCurrentMusicArtist() {
        return mCurrentPlayMusic == null ? "" : mCurrentPlayMusic.getArtist();
    }

    public String getCurrentMusicUrl() {
        return mCurrentPlayMusic == null ? "" : mCurrentPlayMusic.getUrl();
    }

    /**
     * 设置播放器播放的位置，单位:%
     */
    public void setPlayProgress(int progress) {
        if (mMediaPlayer != null && isPrepareDone()) {
            // Percent of duration; e.g. duration 200000 ms and progress 50 seek to 100000 ms.
            mMediaPlayer.seekTo(mMediaPlayer.getDuration() * progress / 100);
        }
    }

    /**
     * 设置播放器播放的位置，单位:毫秒
     */
    public void setCurrentPosition(int msec) {
        if (mMediaPlayer != null && isPrepareDone()) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentMusicIndex() {
        // Also -1 when the current track is not in mDataList, since indexOf compares with equals.
        return mCurrentPlayMusic == null ? -1 : mDataList.indexOf(mCurrentPlayMusic);
    }

    public JL_PlayMode getCurrentPlayMode() {
        return playMode;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        JL_Log.w(TAG, "play error: what=" + what + "  extra=" + extra);
        callbackOnError(what, extra + "");
        return false;
    }

    public Music getCurrentPlayMusic() {
        return mCurrentPlayMusic;
    }

    public void setCurrentPlayMusic(Music curMusic) {
        this.mCurrentPlayMusic = curMusic;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        JL_Log.i(TAG, "onCompletion -------------- >" + mCurrentPlayMusic);
        // Ignores events from any player other than the current one.
        if (mMediaPlayer != null && mMediaPlayer.equals(mediaPlayer)) {
            // An unfinished m3u8 playlist continues with its next items instead of counting as
            // track completion.
            if (mCurrentPlayMusic.isM3u8 && !mM3u8PlayHandler.hasPlayFinished()) {
                mM3u8PlayHandler.playPlaylistItems();
                return;
            }
            if (!isPrepareDone()) {
                JL_Log.w(TAG, "mPrepareDone is false..... >");
                return;
            }
            // Tracks with getLocal() == 2 do not advance automatically.
            if (mCurrentPlayMusic != null && mCurrentPlayMusic.getLocal() != 2) {
                handlerPlayCompletion();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        JL_Log.d(TAG, "----------------onPrepared---------------- >" + mCurrentPlayMusic);
        stopPlayTimeoutTask();
        if (null != mMediaPlayer && mMediaPlayer.equals(mediaPlayer)) {
            // Listeners hear about the track before the prepare state is set and playback starts.
            callbackOnMusicChanged(mCurrentPlayMusic);
            try {
                mState.setPrepareState(JL_MediaPlayerState.STATUS_DONE);
                // A resumed local history track only seeks to its saved position and stays paused;
                // onSeekComplete then posts a single position refresh.
                if (mCurrentPlayMusic.getLocal() == 0 && mCurrentPlayMusic.isHistory) {
                    mMediaPlayer.seekTo(mCurrentPlayMusic.getPosition());
                } else {
                    mMediaPlayer.start();
                    callbackOnPlay();
                    AudioFocusManager.getInstance().requestAudioFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Reference comparison, so seeks on any other player are ignored.
        if (mMediaPlayer == mediaPlayer) {
            callbackSeekComplete();
        }
    }

    /**
     * 播放音频
     */
    public synchronized boolean play(Music music) {
        JL_Log.d(TAG,"play >>>> music >>> : "  + music);
        if (music == null || music.getUrl() == null || music.getUrl().length() == 0) {
            return false;
        }
        String url = music.getUrl();
        // Cancels the timeout left by an earlier asynchronous prepare.
        stopPlayTimeoutTask();
        try {
            // Set to none before reset so getters stop querying the player while it has no source.
            mState.setPrepareState(JL_MediaPlayerState.STATUS_NONE);
            mMediaPlayer.reset();
            // Recorded before the source is set, so tracks that then fail still enter history.
            callbackOnHistoryChange(music);
            if (music.getLocal() == 0) {
                Uri uri = Uri.parse(url);
                mCurrentPlayMusic = music;
                mMediaPlayer.setDataSource(mContext, uri);
                mMediaPlayer.prepare();
            } else {
                // Substring test, so ".m3u8" anywhere in the URL, including a query string,
                // selects the playlist path.
                music.isM3u8 = url.contains(".m3u8");
                mCurrentPlayMusic = music;
                if (!music.isM3u8) {
                    // A non-empty auth value is sent as an Authorization header, which needs the
                    // Uri overload; otherwise the plain string source is used.
                    if (!TextUtils.isEmpty(music.getAuth())) {
                        Map<String, String> headers = new HashMap<>(1);
                        headers.put("Authorization", music.getAuth());
                        mMediaPlayer.setDataSource(mContext, Uri.parse(url), headers);
                    } else {
                        mMediaPlayer.setDataSource(url);
                    }
                    // Started before prepareAsync so that onPrepared can always cancel it.
                    startPlayTimeoutTask(PLAY_PREPARE_TIMEOUT);
                    mMediaPlayer.prepareAsync();
                } else {
                    if (mM3u8PlayHandler != null) {
                        mM3u8PlayHandler.release();
                    }
                    // Any previous playlist handler is released before the new one runs on the
                    // task thread.
                    mM3u8PlayHandler = new M3u8PlayHandler(music, JL_MediaPlayer.this);
                    TaskHandleThread.getInstance().postTask(mM3u8PlayHandler);
                }
            }
            // True means preparation was started, not that audio is playing.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            JL_Log.w("sen log", "play exception: " + e.getMessage());
            // callbackOnError may call playNext, which re-enters this synchronized method on the
            // same thread.
            callbackOnError(61129, "播放器访问资源失败");
        }
        return false;
    }

    /**
     * @param delayed 小于等于0表示立即执行，其余表示延时
     */
    private void startPlayTimeoutTask(int delayed) {
        // Removing first keeps at most one pending timeout.
        stopPlayTimeoutTask();
        JL_Log.i("zzc_audio", "startPlayTimeoutTask : " + delayed);
        if (delayed > 0) {
            mUIHandler.postDelayed(playOverTime, delayed);
        } else {
            mUIHandler.post(playOverTime);
        }
    }

    private void stopPlayTimeoutTask() {
        JL_Log.i("zzc_audio", "stopPlayTimeoutTask ");
        mUIHandler.removeCallbacks(playOverTime);
    }

    /**
     * 播放列表中第几首音频,从0开始计数
     */
    public boolean play(int position) {
        // Returns false for a missing or empty list or a position at or past its end.
        if (null == mDataList || mDataList.size() <= position || mDataList.size() < 1) {
            return false;
        }
        Music curMusic = mDataList.get(position);
        return play(curMusic);
    }

    /**
     * 播放音频
     */
     boolean play(String url) {
        // Plays a raw URL without changing mCurrentPlayMusic or history, so completion and errors
        // still refer to the current Music.
        if (url == null || url.length() == 0) {
            return false;
        }
        try {
            mState.setPrepareState(JL_MediaPlayerState.STATUS_NONE);
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            startPlayTimeoutTask(PLAY_PREPARE_TIMEOUT);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            callbackOnError(61129, "播放器访问资源失败");
            return false;
        }
        return true;
    }

    public void stopPlayMusic() {
        stopPlayTimeoutTask();
        pause();
        if (null != mM3u8PlayHandler) {
            mM3u8PlayHandler.release();
        }
        // With no current track, the next play() starts from the head of the list.
        mCurrentPlayMusic = null;
    }

    /**
     * 播放
     */
    public boolean play() {
        JL_Log.i(TAG, "-play-");
        // With no current track, the first list item is loaded and played.
        if (mCurrentPlayMusic == null) {
            if (mDataList != null && mDataList.size() > 0) {
                mCurrentPlayMusic = mDataList.get(0);
                return play(mCurrentPlayMusic);
            } else {
                JL_Log.w(TAG, "-mCurrentPlayMusic is null-");
                return false;
            }
        }
        // Prepared media resumes in place; otherwise the current track is reloaded from the start
        // of play(Music).
        if (isPrepareDone()) {
            if (!mMediaPlayer.isPlaying()) {
                try {
                    mMediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                callbackOnPlay();
                AudioFocusManager.getInstance().requestAudioFocus();
            } else {
                // Already playing still notifies listeners and schedules another position tick.
                callbackOnPlay();
            }
            return true;
        } else {
            JL_Log.w(TAG, "-play- mCurrentPlayMusic : " + mCurrentPlayMusic);
            return play(mCurrentPlayMusic);
        }
    }

    /**
     * 暂停
     */
    public boolean pause() {
        // Returns false before prepare; when already paused it still notifies listeners and
        // returns true.
        if (mMediaPlayer != null && isPrepareDone()) {
            if (mMediaPlayer.isPlaying()) {
                JL_Log.i(TAG, "pause -------------- >");
                try {
                    mMediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                callbackOnPause();
            } else {
                callbackOnPause();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否正在播放中
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null && isPrepareDone()) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * 播放或暂停
     */
    public boolean playOrPause() {
        // Uses the raw player state rather than isPlaying(), so the prepare flag is not consulted
        // here.
        if (!mMediaPlayer.isPlaying()) {
            return play();
        } else {
            return pause();
        }
    }

    /**
     * 播放下一首
     */
    public boolean playNext() {
        // An interceptor returning true consumes the request, and true is returned without
        // changing the track.
        if (mINextOrPreOpIntercept != null && mINextOrPreOpIntercept.onNextPlay(playMode)) {
            JL_Log.i(TAG, "-playNext- The Operation is intercepted");
            return true;
        }
        // The index helper depends on the play mode; play(int) returns false when that index is
        // past the end of the list.
        return play(Util.indexOfNext(playMode, mDataList, mCurrentPlayMusic));
    }

    /**
     * 播放上一首
     */
    public boolean playPrev() {
        if (mINextOrPreOpIntercept != null && mINextOrPreOpIntercept.onPreviousPlay(playMode)) {
            JL_Log.i(TAG, "-playPrev- The Operation is intercepted");
            return true;
        }
        return play(Util.indexOfPrev(playMode, mDataList, mCurrentPlayMusic));
    }

    /**
     * 设置播放模式
     */
    public void setPlayMode(JL_PlayMode mode) {
        this.playMode = mode;
        callbackOnMusicPlayMode(mode);
    }

    /**
     * 设置下一种播放模式
     */
    public void setNextPlayMode() {
        setPlayMode(Util.nextPlayMode(playMode));
    }

    /**
     * 注册播放状态回调
     */
    public boolean registerMusicPlayerCallback(JL_MediaPlayerCallback musicPlayerCallback) {
        // Duplicates are rejected. A new registration gets the current track, mode and play/pause
        // state, but doAction sends these to every registered callback, so existing ones receive
        // them again.
        if (musicPlayerCallbackList.contains(musicPlayerCallback)) {
            return false;
        }
        musicPlayerCallbackList.add(musicPlayerCallback);
        callbackOnMusicChanged(mCurrentPlayMusic);
        callbackOnMusicPlayMode(playMode);
        if (isPlaying()) {
            callbackOnPlay();
        } else {
            callbackOnPause();
        }
        return true;
    }

    /**
     * 注销播放状态回调
     */
    public boolean unregisterMusicPlayerCallback(JL_MediaPlayerCallback musicPlayerCallback) {
        return musicPlayerCallbackList.remove(musicPlayerCallback);
    }

    public void setSaveHistory(boolean saveHistory) {
        this.saveHistory = saveHistory;
    }

    public boolean isSaveHistory() {
        return saveHistory;
    }

    /**
     * 获取本地音乐列表
     */
    public List<Music> getPhoneMusicList() {

        // Loads a fresh list on each call and marks the selected and collected flags on it.
        List<Music> musicList = mLocalMusicLoader.loadAll();
        Util.setSelectedMusic(musicList, mCurrentPlayMusic);
        for (Music music : musicList) {
            music.setCollect(JL_MusicDbManager.getInstance(mContext).isCollected(music));
        }
        return musicList;
    }

    /**
     * 注册音乐监听
     */
    public void registerMusicObserver(MusicObserver musicObserver) {
        mLocalMusicLoader.registerMusicObserver(musicObserver);
    }

    /**
     * 移除音乐监听
     */
    public void unregisterMusicObserver(MusicObserver musicObserver) {
        mLocalMusicLoader.unregisterMusicObserver(musicObserver);
    }

    public void setNextOrPreOpIntercept(INextOrPreOpIntercept nextOrPreOpIntercept) {
        this.mINextOrPreOpIntercept = nextOrPreOpIntercept;
    }

    /**
     * Clears the selected flag, reports completion, then stops at the last item in SEQUENCE mode;
     * otherwise it plays the index chosen for the current play mode.
     */
    private void handlerPlayCompletion() {
        mCurrentPlayMusic.setSelected(false);
        if (null != mDataList && mDataList.size() >= 1) {
            callbackComplete();
            if (playMode == JL_PlayMode.SEQUENCE
                    && Util.getIndexOfMusic(mDataList, mCurrentPlayMusic) == mDataList.size() - 1) {// Play mode is not loop and last of music item, ignore play operation;
                return;
            }
            play(Util.indexOfComplete(playMode, mDataList, mCurrentPlayMusic));
        } else {
            JL_Log.i("zzc", "mDataList is null or empty ");
        }
    }

    private void updateMediaStatus() {
        // Built from the previous state so its other fields are kept; playback speed is reported
        // as 1.
        mPlaybackStateCompat = new PlaybackStateCompat.Builder(mPlaybackStateCompat)
                .setState(isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        getCurrentPosition(), 1)
                .build();
        session.setPlaybackState(mPlaybackStateCompat);
    }

    private void callPositionChange(Music music) {
        // Reports the position and duration stored on the Music rather than querying the player.
        doAction(callback -> callback.onCurrentPositionChange(music.getPosition(), music.getDuration()));
    }

    private void callbackComplete() {
        TaskHandleThread.getInstance().removeTask(positionUpdateTask);
        // The failure count is reset only here and when an error is finally reported.
        mState.failNum = 0;
        Music music = mCurrentPlayMusic;
        doAction(callback -> callback.onMusicCompletion(music));
    }

    private void callbackSeekComplete() {
        // One immediate position refresh; it keeps repeating only if playback is running.
        TaskHandleThread.getInstance().postTask(positionUpdateTask);
    }

    private void callbackOnPlay() {
        // The first position tick comes one second after play starts.
        TaskHandleThread.getInstance().postTask(positionUpdateTask, 1000);
        updateMediaStatus();
        doAction(JL_MediaPlayerCallback::onMusicPlay);
    }

    private void callbackOnPause() {
        TaskHandleThread.getInstance().removeTask(positionUpdateTask);
        updateMediaStatus();
        doAction(JL_MediaPlayerCallback::onMusicPause);
    }

    private void callbackOnHistoryChange(Music music) {
        if (saveHistory) {
            // The database insert runs on the task thread, off the caller's thread.
            TaskHandleThread.getInstance().postTask(() -> JL_MusicDbManager.getInstance(mContext).insertHistoryMusic(music));
        }
        doAction(JL_MediaPlayerCallback::onHistoryChange);

    }

    /**
     * Marks the state as failed and skips ahead while fewer than three failures are counted; e.g.
     * with failNum at 0, failures one to three each call playNext, and the fourth resets the count
     * and reports onError.
     */
    void callbackOnError(int errorCode, String errorMsg) {
        mState.setPrepareState(JL_MediaPlayerState.STATUS_ERROR);
        if (mState.failNum < 3) {
            mState.failNum++;
            playNext();
        } else {
            mState.failNum = 0;
            doAction(callback -> callback.onError(errorCode, errorMsg));
        }
    }

    /**
     * Null is ignored. Otherwise the track is marked selected, local tracks are saved as the last
     * played, and session metadata is updated only when syncing is enabled.
     */
    private void callbackOnMusicChanged(Music music) {
        if (music == null) {
            return;
        }
        if (null != session && mIsSyncInfoToMediaSession) {
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getTitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.getAlbum())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration())
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getArtist())
                    .build();
            session.setMetadata(metadata);
        }
        music.setSelected(true);
        if (music.getLocal() == 0) {
            Util.saveLastMusicInfo(mContext, music);
        }
        doAction(callback -> callback.onMusicChanged(music));
    }

    private void callbackOnMusicPlayMode(JL_PlayMode playMode) {
        doAction(callback -> callback.onMusicPlayMode(playMode));
    }

    private void doAction(CallbackWorker worker) {
        mUIHandler.post(() -> {
            // The snapshot lets callbacks unregister during dispatch; each dispatch runs later on
            // the main thread.
            ArrayList<JL_MediaPlayerCallback> arrayList = new ArrayList<>(musicPlayerCallbackList);
            for (JL_MediaPlayerCallback item : arrayList) {
                worker.work(item);
            }
        });
    }

    private boolean isPrepareDone() {
        return mState.isPrepareDone();
    }
}
