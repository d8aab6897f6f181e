package unnamed

import com.dradenor.drama.ad.AdStateChannel

/** Delivers one state to one listener, unless the listener was removed in the meantime (kind 0 is the only kind). */
class StateDeliverRunnable(
    private val entry: ListenerEntry,
    private val channel: AdStateChannel,
    private val kind: Int,
    private val state: AdCacheState
) : Runnable {
    override fun run() {
        if (!entry.disposed && entry in channel.listeners) {
            entry.consumer.onCacheStateChanged(state)
        }
    }
}
