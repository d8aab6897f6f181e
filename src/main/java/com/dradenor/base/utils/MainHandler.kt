/*
 * Posts delayed runnables on one shared main-thread Handler; remove cancels pending posts of that
 * same runnable instance.
 */
package com.dradenor.base.utils

import android.os.Handler
import android.os.Looper

object MainHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun postDelay(delayMs: Long, runnable: Runnable) {
        handler.postDelayed(runnable, delayMs)
    }

    fun remove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
