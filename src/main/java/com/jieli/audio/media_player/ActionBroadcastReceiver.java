/*
 * Turns media-button broadcasts into calls on one shared session callback. Only key-up events for
 * pause, play, next and previous are forwarded, and every broadcast is dropped until setCallback
 * has stored a non-null callback.
 */
package com.jieli.audio.media_player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

public class ActionBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so one callback set through setCallback serves every instance of this receiver;
     * while it is null, onReceive does nothing.
     */
    private static MediaSessionCompat.Callback callback;
    private String tag = getClass().getSimpleName();

    public static void setCallback(MediaSessionCompat.Callback c){
        callback = c;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if(callback != null && intent != null){
            String action = intent.getAction();
            if (!action.equals(Intent.ACTION_MEDIA_BUTTON)) {
                return;
            }
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent == null) {
                return;
            }
            // Only the release of a key is acted on, so one press gives one callback call rather
            // than one for the down event and one for the up event.
            if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                return;
            }
            int keyCode = keyEvent.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    callback.onPause();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    callback.onPlay();
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    callback.onSkipToNext();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    callback.onSkipToPrevious();
                    break;
                default:
                    break;
            }
        }

    }
}
