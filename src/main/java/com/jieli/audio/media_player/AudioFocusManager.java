/*
 * Singleton that requests and abandons music-stream audio focus and reacts when the system changes
 * it. requestAudioFocus registers one shared listener. On each later focus change, that listener
 * records the new state, pauses or resumes the JL_MediaPlayer built from the stored context, and
 * then posts the change to every registered OnAudioFocusChangeCallback through the handler. init
 * must run before requestAudioFocus or abandonAudioFocus, since both use the AudioManager it
 * stores. isResume carries, between focus changes, whether a loss stopped playback that the next
 * gain should restart.
 */
package com.jieli.audio.media_player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.jieli.jl_lib_set.JL_Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 音频焦点管理
 */
public class AudioFocusManager {
    private static String TAG = "AudioFocusManager";
    private static volatile AudioFocusManager instance;
    private Context mContext;
    private AudioManager mAudioManager;
    /**
     * Set true when a focus loss finds the player playing. It is cleared on the next gain, just
     * before play(), and on every requestAudioFocus call.
     */
    public boolean isResume;
    /**
     * Last focus change seen, or -1 when no focus has been granted or a request was refused;
     * isHasAudioFocus compares it with AUDIOFOCUS_GAIN.
     */
    private int state = -1;
    private final Set<OnAudioFocusChangeCallback> callbackList = new HashSet<>();
    /**
     * Built without a Looper argument, so it uses the looper of the thread that first calls
     * getInstance; callbacks are delivered on that thread.
     */
    private final Handler mHandler = new Handler();


    /**
     * Double-checked locking. The volatile field makes sure a second thread sees a fully built
     * instance.
     */
    public static AudioFocusManager getInstance() {
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first context is kept. Later calls are ignored until release clears it.
        if (mContext == null) {
            mContext = context;
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public boolean isHasAudioFocus() {
        return state == AudioManager.AUDIOFOCUS_GAIN;
    }

    // 只表示正常前后台音乐,
    public boolean isMusicPlay() {
        return mAudioManager != null && mAudioManager.isMusicActive();
    }

    /**
     * Clearing instance makes the next getInstance build a fresh manager. Removing pending
     * messages drops notifications already posted but not yet delivered.
     */
    public void release() {
        instance = null;
        mAudioManager = null;
        mContext = null;
        callbackList.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 注册焦点变化回调
     */
    public void registerOnAudioFocusChangeCallback(OnAudioFocusChangeCallback callback) {
        if (callback != null) {
            callbackList.add(callback);
        }
    }

    /**
     * 解除焦点变化回调
     */
    public void unregisterOnAudioFocusChangeCallback(OnAudioFocusChangeCallback callback) {
        if (callback != null) {
            callbackList.remove(callback);
        }
    }

    /**
     * 焦点业务变化
     */
    // 实现音频焦点变化监听器
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Focus changes that arrive before init or after release are ignored, and
                    // state is left unchanged.
                    if (mContext == null || mAudioManager == null) return;
                    JL_MediaPlayer player = JL_MediaPlayer.instantiate(mContext);
                    state = focusChange;
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:// 获得音频焦点
                            JL_Log.i(TAG, "gain focus sco=" + mAudioManager.isBluetoothScoOn() + "\tA2dp=" + mAudioManager.isBluetoothA2dpOn() + "\t phone=" + mAudioManager.isSpeakerphoneOn());
                            // The audio mode is put back to normal whenever focus is regained.
                            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL)
                                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                            // 之前因失去焦点而暂停的，恢复播放
                            if (isResume) {
                                isResume = false;
                                player.play();
                            }
                            AudioFocusManager.this.onAudioFocusGain();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:// 暂时失去Audio Focus，可降低音量继续播放
                            JL_Log.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK focus");
                            AudioFocusManager.this.onAudioFocusLossTransientCanDuck();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:// 暂时失去Audio Focus，并会很快再次获得。你必须停止Audio的播放，但是你可以保持安静状态，因为你很快就会获得音频焦点。
                            JL_Log.i(TAG, "loss focus tansient");
                            // A transient loss pauses only a playing player. For example, if music
                            // was playing, isResume becomes true and the next AUDIOFOCUS_GAIN
                            // calls play().
                            if (player.isPlaying()) {
                                isResume = true;
                                player.pause();
                            }
                            AudioFocusManager.this.onAudioFocusLossTransient();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:// 永久失去Audio Focus
                            JL_Log.i(TAG, "loss focus");
                            // A permanent loss pauses the player in every case, but it marks
                            // isResume only if the player was playing.
                            if (player.isPlaying()) {
                                isResume = true;
                            }
                            player.pause();
                            AudioFocusManager.this.onAudioLoss();
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * 请求获取音频焦点
     */
    public boolean requestAudioFocus() {
        int result = mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        JL_Log.d(TAG, "requestAudioFocus: " + result + "\t" + Thread.currentThread().getName());
        // Reset so that a fresh request does not restart playback that was paused by an earlier
        // loss.
        isResume = false;
        boolean isSuccess = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (isSuccess) {
            state = AudioManager.AUDIOFOCUS_GAIN;
            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL)
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }else{
            // A refused request leaves isHasAudioFocus false.
            state = -1;
        }
        return isSuccess;
    }

    /**
     * 释放焦点
     */
    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }

    private void onAudioFocusLossTransient() {
        mHandler.post(() -> {
            // The set is copied so that a callback can register or unregister during dispatch
            // without breaking the iteration. HashSet order is unspecified, and a callback
            // registered twice is called once.
            Iterator<OnAudioFocusChangeCallback> it = new HashSet<>(callbackList).iterator();
            while (it.hasNext()) {
                OnAudioFocusChangeCallback item = it.next();
                item.onAudioFocusLossTransient();
            }
        });
    }

    private void onAudioFocusGain() {
        mHandler.post(() -> {
            Iterator<OnAudioFocusChangeCallback> it = new HashSet<>(callbackList).iterator();
            while (it.hasNext()) {
                OnAudioFocusChangeCallback item = it.next();
                item.onAudioFocusGain();
            }
        });
    }

    private void onAudioFocusLossTransientCanDuck() {
        mHandler.post(() -> {
            Iterator<OnAudioFocusChangeCallback> it = new HashSet<>(callbackList).iterator();
            while (it.hasNext()) {
                OnAudioFocusChangeCallback item = it.next();
                item.onAudioFocusLossTransientCanDuck();
            }
        });
    }

    private void onAudioLoss() {
        mHandler.post(() -> {
            Iterator<OnAudioFocusChangeCallback> it = new HashSet<>(callbackList).iterator();
            while (it.hasNext()) {
                OnAudioFocusChangeCallback item = it.next();
                item.onAudioLoss();
            }
        });
    }


    /**
     * Methods run on the handler's thread after the player has already been paused or resumed for
     * that change.
     */
    public interface OnAudioFocusChangeCallback {
        void onAudioFocusLossTransient();

        void onAudioFocusGain();

        void onAudioFocusLossTransientCanDuck();

        void onAudioLoss();
    }


}
