/*
 * Holds the outcome of a player's prepare step in an atomic integer, so one thread can set it and
 * another can read it; only STATUS_DONE counts as prepared, and NONE and ERROR both read as not
 * done.
 */
package com.jieli.audio.media_player;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicInteger;

public class JL_MediaPlayerState {
    /**
     * Source-only annotation that lets lint check that ints marked STATE are one of these three
     * constants.
     */
    @IntDef({STATUS_DONE, STATUS_ERROR, STATUS_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATE {
    }

    static final int STATUS_NONE = 0;
    static final int STATUS_DONE = 1;
    static final int STATUS_ERROR = 2;

    private AtomicInteger mPrepareDone = new AtomicInteger(STATUS_NONE); // prepare 初始化回调
    int failNum = 0;


    /**
     * @param status {@link #STATUS_DONE}或者{@link #STATUS_ERROR}
     */
    void setPrepareState(@STATE int status) {
        mPrepareDone.set(status);
    }

    boolean isPrepareDone() {
        return mPrepareDone.get() == STATUS_DONE;
    }
}
