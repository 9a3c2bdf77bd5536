package com.selvador.tower_heater.stack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack

/**
 * Keeps every open activity (registered with the Application), so the app can be quit from any
 * screen by finishing them all.
 */
class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = Stack<Activity>()

    /**
     * Finishes every open activity, the given one too.
     */
    fun finishAll(activity: Activity?) {
        while (activities.isNotEmpty()) {
            // Popping first empties the stack here, so the later onActivityDestroyed calls find
            // nothing left to remove.
            activities.pop().finish()
        }
        // The given activity is finished even when it is off the stack, which covers one never
        // registered.
        activity?.finish()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.push(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This uses remove, not pop, because activities close in any order, not just top first.
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityStackManager()

        fun getInstance(): ActivityStackManager = instance
    }
}
