/*
 * Hooks consulted for next or previous play, given the current play mode.
 */
package com.jieli.audio.media_player;

public interface INextOrPreOpIntercept {

    boolean onNextPlay(JL_PlayMode playMode);

    boolean onPreviousPlay(JL_PlayMode playMode);

}
