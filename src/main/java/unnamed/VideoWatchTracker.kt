package unnamed

import android.os.SystemClock

/** What the restricted feed is watching: the clock its history durations are measured on, and a record per book. */
object VideoWatchTracker {
    val elapsedMs: Long
        get() = SystemClock.elapsedRealtime()

    @JvmField
    var currentRecord: BookWatchRecord? = null

    /** Records by book id, kept while the app runs. */
    @JvmField
    val records = mutableMapOf<String, BookWatchRecord>()

    /** The reward bridge of the feed on screen. */
    @JvmField
    var activeBridge: OnItemSelectListener? = null
}
