/*
 * Handler that runs callbacks with arguments on its looper's thread. post and postDelayed wrap the
 * callback and its arguments in a JL_RunnablePackage. They store it in the message Bundle under a
 * fresh sequence number, which is also the message's what. handleMessage reads the package back by
 * that key and runs it.
 */
package com.jieli.audio.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class JL_Handler extends Handler {

    private final String TAG = JL_Handler.class.getSimpleName();
    private int index = 0;

    /**
     * Synchronized so callers on different threads never get the same number; after
     * Integer.MAX_VALUE it wraps to negative values, which still work as keys.
     */
    synchronized int getIndex() {

        return index++;
    }

    public interface JL_Runnable {
        void run(Object... objects);
    }

    private int post(JL_RunnablePackage runnablePackage) {

        Message message = new Message();
        Bundle bundle = new Bundle();
        int currentIndex = getIndex();
        bundle.putSerializable(String.valueOf(currentIndex), runnablePackage);
        message.what = currentIndex;
        message.setData(bundle);
        this.sendMessage(message);
        return JL_Error.ERR_SUCCESS;
    }

    private int postDelayed(JL_RunnablePackage runnablePackage, long delay) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        int currentIndex = getIndex();
        bundle.putSerializable(String.valueOf(currentIndex), runnablePackage);
        message.what = currentIndex;
        message.setData(bundle);
        this.sendMessageDelayed(message, delay);
        return JL_Error.ERR_SUCCESS;
    }

    public int post(JL_Runnable runnable, Object... objects) {
        JL_RunnablePackage runnablePackage = new JL_RunnablePackage(runnable, objects);
        return post(runnablePackage);
    }

    public int postDelayed(JL_Runnable runnable, long delay, Object... objects) {
        JL_RunnablePackage runnablePackage = new JL_RunnablePackage(runnable, objects);
        return postDelayed(runnablePackage, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle == null)
            return;
        // A message whose Bundle has no package under its what key, such as one sent to this
        // handler by other code, is ignored.
        JL_RunnablePackage runnablePackage = (JL_RunnablePackage) bundle.getSerializable(String.valueOf(msg.what));
        if (runnablePackage == null)
            return;
        runnablePackage.run();
    }
}
