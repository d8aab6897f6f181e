package com.dradenor.novel

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (the catalog and books load on an IO thread) until [value] gives non-null, for at most 5 s. */
fun <T> waitFor(value: () -> T?): T {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "condition not reached" }
        Thread.sleep(10)
    }
}
