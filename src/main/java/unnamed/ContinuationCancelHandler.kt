/*
 * Reacts to cancellation of a waiting continuation by computing a cause from its parent job and
 * cancelling the continuation. For a reusable continuation, it first settles the delegate's shared
 * state slot.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ContinuationCancelHandler(
    val continuation: SlotWaiter
) : CancellationNode() {

    override fun onCancel(cause: Throwable?) {
        val token = continuation.cancellationCause(parentJob())
        if (continuation.isReusable()) {
            val dc = continuation.delegate as DispatchedContinuation<*>
            // A claimed reusable continuation keeps the cause for later instead of being cancelled now
            @Suppress("UNCHECKED_CAST")
            val updater = DispatchedContinuation.h as AtomicReferenceFieldUpdater<Any, Any?>
            // Loops until a compare-and-set succeeds, because another thread may change the slot
            // between the read and the swap.
            while (true) {
                val state = updater.get(dc)
                if (state == ContinuationMarkers.claimedMarker) {
                    if (updater.compareAndSet(dc, ContinuationMarkers.claimedMarker, token)) {
                        return
                    }
                    continue
                }
                // A cause already stored means cancellation was recorded earlier, so nothing more
                // is done.
                if (state is Throwable) {
                    return
                }
                // Any other state is cleared to null before the continuation is cancelled.
                if (updater.compareAndSet(dc, state, null)) {
                    break
                }
            }
        }
        continuation.cancel(token)
        if (!continuation.isReusable()) {
            continuation.detachChild()
        }
    }

    override fun invoke(cause: Throwable?) {
        onCancel(cause)
    }

}
