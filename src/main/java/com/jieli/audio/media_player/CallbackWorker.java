/*
 * Single-method hook that performs one action on a JL_MediaPlayerCallback.
 */
package com.jieli.audio.media_player;

public interface CallbackWorker {
   void work(JL_MediaPlayerCallback callback);
}
