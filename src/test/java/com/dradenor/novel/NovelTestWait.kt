package com.dradenor.novel

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (the catalog and books load on an IO thread) until [value] gives non-null, for at most 15 s (a loaded machine is slow). */
fun <T> waitFor(value: () -> T?): T {
    val end = System.currentTimeMillis() + 15000
    while (true) {
        // at most 500 due tasks a round: a screen that animates for ever keeps posting new ones
        val looper = shadowOf(Looper.getMainLooper())
        var n = 0
        while (!looper.isIdle && n++ < 500) looper.runOneTask()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "condition not reached" }
        Thread.sleep(10)
    }
}
