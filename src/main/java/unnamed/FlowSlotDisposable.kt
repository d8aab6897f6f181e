/*
 * Clears this waiter's entry in a shared ring buffer under a lock on the flow, and returns quietly
 * when the entry has already left the buffer.
 */
package unnamed

import kotlinx.coroutines.flow.t

private class FlowSlotDisposable(
    private val flow: t,
    private val index: Long,
    private val value: Any,
    private val waiter: SlotWaiter
) : DisposableHandle {
    override fun dispose() {
        synchronized(flow) {
            if (index < flow.o())
                return // already removed -> Ok
            // Remove from buffer
            val h = flow.h!!
            // The identity check keeps a slot at this index that now holds another entry from
            // being cleared.
            if (h.getRingItem(index) !== this)
                return // already removed -> Ok
            h.setRingItem(index, noValue)
            flow.j()
        }
    }
}
