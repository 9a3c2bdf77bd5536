/*
 * Pairs a JL_Runnable with its arguments so JL_Handler can carry them in a message Bundle and
 * later run the callback with them.
 */
package com.jieli.audio.base;

import java.io.Serializable;

public class JL_RunnablePackage implements Serializable {

    JL_Handler.JL_Runnable mRunnable;
    Object [] mObjects;

    public JL_RunnablePackage(JL_Handler.JL_Runnable runnable, Object... objects ) {
        mRunnable = runnable;
        mObjects = objects;
    }

    public void run() {
        mRunnable.run(mObjects);
    }
}
