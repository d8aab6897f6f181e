/*
 * BaseApplication registers this object as its activity lifecycle callback; only the resumed and
 * destroyed callbacks act, and the others are empty.
 */
package com.dradenor.base.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Tracks the activity in front (the last one resumed and not yet destroyed). */
object ActivityStackManager : Application.ActivityLifecycleCallbacks {
    /**
     * A weak reference, so the tracked activity can still be garbage-collected.
     */
    private var current: WeakReference<Activity>? = null

    val currentActivity: Activity?
        get() = current?.get()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the destroyed activity is the tracked one, so destroying an older
        // activity keeps the newer one.
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
