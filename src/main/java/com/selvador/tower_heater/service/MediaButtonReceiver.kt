package com.selvador.tower_heater.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.selvador.tower_heater.base.AppContent

/**
 * The media keys (a headset's button, play/pause, next, previous) drive the local music player,
 * once per press (on release). LocalMusicService registers it with openMediaButtonListener.
 */
class MediaButtonReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_MEDIA_BUTTON) return
        @Suppress("DEPRECATION")
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        // Each press sends DOWN then UP. Acting on UP alone gives one action per press and ignores
        // long-press repeats.
        if (event.action != KeyEvent.ACTION_UP) return
        val service = AppContent.instance.musicService
        when (event.keyCode) {
            KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> service.pausePlay()
            // PLAY and PAUSE only toggle when needed, so a repeated key never flips the state
            // back.
            KeyEvent.KEYCODE_MEDIA_PLAY -> if (!service.isPlay()) service.pausePlay()
            KeyEvent.KEYCODE_MEDIA_PAUSE -> if (service.isPlay()) service.pausePlay()
            KeyEvent.KEYCODE_MEDIA_NEXT -> service.nextMusic(true)
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> service.previousMusic()
        }
    }
}
