package com.dradenor.drama.ad

import android.os.Handler
import android.os.Looper
import unnamed.AdCacheState
import unnamed.ListenerEntry
import unnamed.StateDeliverRunnable

/** Hands each ad cache state to the registered listeners on the main thread and keeps the last one for late listeners. */
class AdStateChannel(val tag: String) {
    val listeners = ArrayList<ListenerEntry>()
    val handler = Handler(Looper.getMainLooper())
    var lastState: AdCacheState? = null

    fun emit(state: AdCacheState) {
        lastState = state
        for (entry in listeners.toList()) {
            handler.post(StateDeliverRunnable(entry, this, 0, state))
        }
    }
}
