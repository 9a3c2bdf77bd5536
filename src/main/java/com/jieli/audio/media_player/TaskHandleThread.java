/*
 * One background thread that runs posted Runnables in order on its own Looper; the single static
 * instance starts lazily on the first post, remove or clear call.
 */
package com.jieli.audio.media_player;

import android.os.Handler;
import android.os.HandlerThread;

public class TaskHandleThread extends HandlerThread {
    private Handler mHandler;//任务回调
    static TaskHandleThread instance = new TaskHandleThread();

    static TaskHandleThread getInstance() {
        return instance;
    }

    private TaskHandleThread() {
        super("TaskHandleThread");
    }

    void postTask(Runnable runnable) {
        checkNull();
        mHandler.post(runnable);

    }

    void postTask(Runnable runnable, int delayMillis) {
        checkNull();
        mHandler.postDelayed(runnable, delayMillis);
    }

    void removeTask(Runnable runnable) {
        checkNull();
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Drops every pending callback and message, but does not stop a task that is already running.
     */
    void cleanTask() {
        checkNull();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void checkNull() {
        // Starts the thread once and binds the handler to it; getLooper waits until the thread's
        // looper exists.
        if (null == mHandler) {
            start();
            mHandler = new Handler(getLooper());
        }
    }
}
