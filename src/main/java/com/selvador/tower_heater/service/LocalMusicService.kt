/*
 * Bound Android service that plays a list of MP3Info tracks through one MediaPlayer and reports
 * its state as EventMessage posts on the default EventBus. Clients reach the service object
 * through CommBinder and drive it with play, pausePlay, nextMusic, previousMusic and seekTo. play
 * sets up the player on a single background thread and changes currentListItem and isPlay only
 * after that setup succeeds. nextMusic chooses the next index from playMode. Phone call states and
 * audio focus loss pause the player, and a call that paused playback resumes it when the line goes
 * idle. The play mode and the last played index are saved through AppContent and read back in
 * onCreate.
 */
package com.selvador.tower_heater.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.bean.MP3Info
import com.selvador.tower_heater.message.EventMessage
import com.selvador.tower_heater.util.MusicUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.Random

import org.greenrobot.eventbus.EventBus

class LocalMusicService : Service(), Comparator<MP3Info> {
    private lateinit var mPlayer: MediaPlayer
    /**
     * No method here reassigns this list; setSongsList clears and refills this same instance.
     */
    private var songsList: MutableList<MP3Info> = ArrayList<MP3Info>()
    /**
     * Index of the current track; -1 means nothing is remembered, and pausePlay then starts from
     * 0.
     */
    private var currentListItem = 0
    /**
     * True once play has set up a track; pausePlay uses it to choose between toggling the player
     * and starting a fresh play.
     */
    private var isPlay = false
    private var isPlaying = false
    /**
     * Position saved on pause or seek, and returned by getCurrentTime while the player is not
     * playing.
     */
    private var currentTime = 0
    private val mBinder = CommBinder()
    private var playMode = 0
    private var oldPlayItem = -1
    private var audioFocusListener: AudioFocusChangeListener? = null
    private var mAm: AudioManager? = null
    private var isAudioFocus = false//保存当前是否占有焦点，避免重复获取
    /**
     * Set when a ringing or off-hook call pauses active playback; the idle call state reads it to
     * resume.
     */
    private var mResumeAfterCall = false

    val duration: Int
        get() = if (mPlayer.duration >= 0)
            mPlayer.duration
        else
            0

    fun getSongsInfos(): List<MP3Info> {
        // Returns the live list, so callers see later changes made by setSongsList.
        return songsList
    }

    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    //开启媒体键监听
    fun openMediaButtonListener() {
        val mAudioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Both media-button methods build the same ComponentName, so unregistering matches the
        // earlier registration.
        val name = ComponentName(applicationContext.packageName, MediaButtonReceiver::class.java.name)
        mAudioManager.registerMediaButtonEventReceiver(name)
    }

    //解除媒体键监听
    fun closeMediaButtonListener() {
        val mAudioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val name = ComponentName(applicationContext.packageName, MediaButtonReceiver::class.java.name)
        mAudioManager.unregisterMediaButtonEventReceiver(name)
    }

    override fun onCreate() {
        super.onCreate()
        mPlayer = MediaPlayer()
        //开启电话监听
        val telephonyManager = this
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Registered here and removed with LISTEN_NONE in onDestroy.
        telephonyManager.listen(mPhoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE)
        mAm = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioFocusListener = AudioFocusChangeListener()
        playMode = AppContent.instance.getInt("musicplaymode")  //0 顺序播放  1单曲循环 2 随机播放
        // -1 is the fallback when no item was saved.
        currentListItem = AppContent.instance.getInt("lastItem", -1)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    //开启焦点监听
    private fun startAudioListener() {
        mAm!!.requestAudioFocus(
                audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
        // Set whatever the request returns; AudioFocusChangeListener clears it on focus loss, so
        // the next play asks for focus again.
        isAudioFocus = true
    }

    internal fun startAudioListenerIfNeeded() {
        if (!isAudioFocus) {
            startAudioListener()
        }
    }

    override fun onDestroy() {//服务停止或销毁
        val telephonyManager = this
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.listen(mPhoneStateListener,
                PhoneStateListener.LISTEN_NONE)
        // After release this player must not be used again; the service is going away.
        mAm!!.abandonAudioFocus(audioFocusListener)
        mPlayer.release()
        super.onDestroy()
    }

    private val mPhoneStateListener = object : PhoneStateListener() {

        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    val audioManager = this@LocalMusicService
                            .getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // A ring with the ringer volume at zero leaves music playing.
                    if (audioManager.getStreamVolume(AudioManager.STREAM_RING) > 0) {
                        // The OR keeps the flag from ringing into off-hook: after the ring pauses
                        // the player, isPlaying is false, and a plain assignment would clear it.
                        mResumeAfterCall = mPlayer.isPlaying || mResumeAfterCall
                        mPlayer.pause()
                    }
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    mResumeAfterCall = mPlayer.isPlaying || mResumeAfterCall
                    mPlayer.pause()
                }
                TelephonyManager.CALL_STATE_IDLE -> if (mResumeAfterCall) {
                    // pausePlay toggles: with isPlay true and the player paused it starts the
                    // player again; with isPlay false it plays currentListItem anew.
                    this@LocalMusicService.pausePlay()
                    mResumeAfterCall = false
                }
            }
        }
    }

    //播放Mp3
    fun play(index: Int) {
        // Only the lower bound is checked; an index at or past the end fails inside the worker,
        // where the exception is printed and the service shows nothing as playing.
        if (!songsList.isEmpty() && index >= 0) {
            // Set before the worker runs, so it reflects the request and not a finished setup.
            isPlaying = true
            // Player setup runs off the caller's thread so reading the source does not block it; one
            // setup at a time, in the order asked, and never during stopPlay.
            Observable.just(0)
                    .subscribeOn(Schedulers.single())//one background thread, setups in turn
                    .doOnComplete {
                        // Inside this lambda, this is the service, so this block uses the same
                        // monitor as the @Synchronized stopPlay.
                        synchronized(this) {
                            try {
                                // reset returns the player to its idle state, so a new data source
                                // can be set even while a track is loaded or playing.
                                mPlayer.reset()
                                // A non-empty url takes precedence; otherwise uri names a file in
                                // the app's assets.
                                if (!TextUtils.isEmpty(songsList[index].url)) {
                                    mPlayer.setDataSource(songsList[index].url)
                                } else {
                                    val descriptor = assets.openFd(songsList[index].uri)
                                    mPlayer.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                                    // MediaPlayer lets the caller close the descriptor once
                                    // setDataSource returns.
                                    descriptor.close()
                                }
                                // Returns at once; playback starts in the prepared listener below.
                                mPlayer.prepareAsync()
                                mPlayer
                                        .setOnPreparedListener(
                                                MediaPlayer.OnPreparedListener { mp -> mPlayer.start() })
                                mPlayer
                                        .setOnCompletionListener(MediaPlayer.OnCompletionListener { nextMusic(false) })
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // The reset player holds no track now, so the next toggle plays anew.
                                isPlay = false
                                EventBus.getDefault().post(EventMessage("MUSIC_PLAY_STATE", false))
                                return@doOnComplete
                            }
                            // The index is changed only on success, so a failed setup leaves the
                            // previous currentListItem.
                            currentListItem = index

                            isPlay = true
                            // Read back in onCreate, so a restarted service resumes from this
                            // track.
                            AppContent.instance.saveData("lastItem", currentListItem)
                            // Posted as soon as preparation begins, before the prepared listener
                            // starts sound.
                            EventBus.getDefault().post(EventMessage("MUSIC_PLAY_STATE", true))
                            startAudioListenerIfNeeded()
                        }
                    }.subscribe()

        }
    }

    //停止播放
    @Synchronized
    fun stopPlay() {
        mPlayer.stop()
        mPlayer.release()
        isPlay = false
        isPlaying = false
        // The fresh player has no listeners until the next play attaches them.
        mPlayer = MediaPlayer()
        EventBus.getDefault().post(EventMessage("MUSIC_PLAY_STATE", false))
    }

    //下一首 forUser true 表示手动操作 false 表示程序
    fun nextMusic(forUser: Boolean) {
        oldPlayItem = currentListItem
        when (playMode) {
            RANDOM_MODE -> {
                val random = Random()
                // An empty list gives 0, as the other modes do; play ignores it.
                var num = random.nextInt(songsList.size.coerceAtLeast(1)) //随机数
                // The number is drawn again until it differs from the current index, provided
                // there are at least two songs; with 3 songs and current 1, a draw of 1 is
                // retried.
                while (num == currentListItem && songsList.size > 1) {
                    num = random.nextInt(songsList.size)
                }
                currentListItem = num
            }
            SINGLE_MODE -> {
                // An automatic advance keeps the index, which repeats the track; a user press
                // moves to the next one.
                if (forUser) {
                    currentListItem += 1
                }
                // This wrap also pulls back an index left too large after the list shrank.
                if (currentListItem >= songsList.size) {
                    currentListItem = 0
                }
            }
            ORDER_MODE -> {
                currentListItem += 1
                if (currentListItem >= songsList.size) {
                    currentListItem = 0
                }
            }
            else -> {
                // Any unknown mode value advances like ORDER_MODE.
                currentListItem += 1
                if (currentListItem >= songsList.size) {
                    currentListItem = 0
                }
            }
        }
        play(currentListItem)
        // Tells listeners to refresh the displayed song name; the arg is -1.
        EventBus.getDefault().post(EventMessage("UP_PLAY_ALUBM_SONGNAME", true, -1))
    }

    //前一首
    fun previousMusic() {
        oldPlayItem = currentListItem
        currentListItem--
        if (currentListItem < 0) {
            // From item 0 of 5 this wraps to 4; on an empty list it gives -1, which play ignores.
            currentListItem = songsList.size - 1
        }
        play(currentListItem)
        EventBus.getDefault().post(
                EventMessage("UP_PLAY_ALUBM_SONGNAME", true, -1))
    }

    fun getCurrentPlayName() {
        // The payload reports whether the player is producing sound right now.
        if (mPlayer.isPlaying) {
            EventBus.getDefault().post(
                    EventMessage("UP_PLAY_ALUBM_SONGNAME", true, -1))
        } else {
            EventBus.getDefault().post(
                    EventMessage("UP_PLAY_ALUBM_SONGNAME", false, -1))
        }
    }

    fun isPlay(): Boolean {
        // Reads the player state, not the isPlay field.
        return mPlayer.isPlaying
    }

    fun getCurrentTime(): Int {
        return if (mPlayer.isPlaying) {
            mPlayer.currentPosition
        } else {
            currentTime
        }
    }

    fun seekTo(progress: Int) {
        // Saved so that getCurrentTime reports the new position while paused.
        mPlayer.seekTo(progress)
        this.currentTime = progress
    }

    fun pausePlay() {
        // Three cases: a loaded track that is playing pauses, a loaded track that is paused
        // resumes, and with nothing loaded the remembered item plays.
        if (isPlay) {
            if (mPlayer.isPlaying) {
                currentTime = mPlayer.currentPosition
                isPlaying = false
                mPlayer.pause()
                EventBus.getDefault().post(EventMessage("MUSIC_PLAY_STATE", false))
            } else {
                mPlayer.start()
                isPlaying = true
                EventBus.getDefault().post(EventMessage("MUSIC_PLAY_STATE", true))
                startAudioListenerIfNeeded()
            }
        } else {
            // A remembered item of -1 falls back to the first track.
            if (currentListItem != -1) {
                play(currentListItem)
            } else {
                play(0)
            }
        }
    }

    //播放模式
    fun getPlayMode(): Int {
        return playMode
    }

    //设置播放模式
    fun setPlayMode(playMode: Int) {
        // The value is not checked; an unknown value advances like ORDER_MODE in nextMusic.
        this.playMode = playMode
        AppContent.instance.saveData("musicplaymode", playMode)
    }

    //设置播放模式
    fun setPlayMode() {
        // Cycles single → order → random → single; an unknown value becomes RANDOM_MODE.
        when (playMode) {
            SINGLE_MODE -> playMode = ORDER_MODE
            ORDER_MODE -> playMode = RANDOM_MODE
            RANDOM_MODE -> playMode = SINGLE_MODE
            else -> playMode = RANDOM_MODE
        }
        AppContent.instance.saveData("musicplaymode", playMode)
    }

    fun getCurrentState() {
        EventBus.getDefault().post(EventMessage("MUSIC_PLAY_STATE", mPlayer.isPlaying))
    }

    //根据下标获取MP3信息
    fun getMp3Info(index: Int): MP3Info? {
        // Returns null for an empty list or for a negative or past-end index.
        return if (!songsList.isEmpty() && index < songsList.size) {
            if (index < 0) {
                null
            } else songsList[index]
        } else null
    }

    //根据当前播放信息
    fun getMp3Info(): MP3Info? {
        var mp3Info: MP3Info? = null
        // Returns null for an empty list or for a current index that is -1 or past the end.
        if (!songsList.isEmpty() && currentListItem < songsList.size) {
            if (currentListItem < 0) {
                mp3Info = null
            } else {
                mp3Info = songsList[currentListItem]
            }
        }
        return mp3Info
    }

    fun initMusicList() {
        // The shared list is sorted in place with this service's compare, copied into songsList,
        // and only then is the finish event posted.
        AppContent.instance.musicCtrl.songList =MusicUtils.getAll(this)
        Collections.sort(AppContent.instance.musicCtrl.songList,this)
        setSongsList(AppContent.instance.musicCtrl.songList)
        EventBus.getDefault().post(EventMessage("SCAN_MUSIC_LIST_FINISH"));
    }

    /**
     * Puts "@" entries first, then the rest by sortLetters, then "#" entries, then those without
     * sortLetters; equal sortLetters compare as 0.
     */
    override fun compare(o1: MP3Info, o2: MP3Info): Int {
        // Two null sortLetters are equal here, so the null branch below always has exactly one
        // null.
        return if (o1.sortLetters == o2.sortLetters) {
            0
        } else if (o1.sortLetters == null || o2.sortLetters == null) {
            if (o1.sortLetters == null) 1 else -1
        } else if (o1.sortLetters == "@" || o2.sortLetters == "#") {
            -1
        } else if (o1.sortLetters == "#" || o2.sortLetters == "@") {
            1
        } else {
            // Plain String ordering is case-sensitive, so "B" sorts before "a".
            o1.sortLetters.compareTo(o2.sortLetters)
        }
    }

    fun getCurrentListItem(): Int {
        return currentListItem
    }

    /**
     * No bounds check; play and getMp3Info deal with out-of-range values. Returns this so calls
     * can be chained.
     */
    fun setCurrentListItem(currentListItem: Int): LocalMusicService {
        this.currentListItem = currentListItem
        return this
    }

    /**
     * Fills the existing list in place; currentListItem is not adjusted to the new size.
     */
    fun setSongsList(songsLists: List<MP3Info>): LocalMusicService {
        songsList.clear()
        songsList.addAll(songsLists)
        return this
    }

    /**
     * onBind returns this binder, and a client calls service on it to get the service object.
     */
    inner class CommBinder : Binder() {
        val service: LocalMusicService
            get() = this@LocalMusicService
    }

    private inner class AudioFocusChangeListener : AudioManager.OnAudioFocusChangeListener {

        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                // Regaining focus is only logged; playback does not resume here. Focus changes not
                // listed here, such as duck requests, are ignored.
                AudioManager.AUDIOFOCUS_GAIN ->
                    //获取焦点
                    Log.e("TAG", "获取焦点: " + focusChange)
                AudioManager.AUDIOFOCUS_LOSS//失去焦点
                    , AudioManager.AUDIOFOCUS_LOSS_TRANSIENT//临时失去焦点
                -> {
                    Log.e("TAG", "临时失焦: " + focusChange)
                    // Focus is given up whether or not music was playing, so resuming requests it again.
                    if (mPlayer.isPlaying) {
                        mPlayer.pause()
                    }
                    isAudioFocus = false
                    mAm!!.abandonAudioFocus(audioFocusListener)
                }
            }
        }

    }

    companion object {
        /**
         * These values are stored under "musicplaymode" and read back in onCreate.
         */
        const val ORDER_MODE = 0
        const val SINGLE_MODE = 1
        const val RANDOM_MODE = 2
    }

}
