/*
 * Iterates over a channel's received elements in the hasNext/next style. hasNext2 claims cells by
 * atomically incrementing a shared counter, locates each cell's segment and asks L for the cell's
 * element. When no element is ready yet, hasNextOnWaiterSuspend suspends on a cancellable
 * continuation stored in waiter, and the iterator itself is passed to L as the waiter. The outcome
 * is kept in state, so each next call must follow a hasNext2 call that returned true.
 */
package unnamed

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.a_2

class ChannelReceiveIterator(
    @JvmField val channel: a_2,
) : CancellableWaiter {
    /**
     * Non-null only while a hasNext2 call is suspended. It is cleared before that call is resumed,
     * either with an element or by onClosedResume.
     */
    @JvmField
    var waiter: ResumableContinuation<Boolean>? = null

    /**
     * NO_RECEIVE_RESULT means no hasNext2 result is pending, CHANNEL_CLOSED marks the end of
     * iteration, and any other value is the element that next will return.
     */
    @JvmField
    var state: Any? = ChannelSymbols.NO_RECEIVE_RESULT

    suspend fun hasNext2(): Boolean {
        var segment = a_2.i.get(channel) as ChannelCellSegment
        while (!channel.z()) {
            // A claimed index is never handed back. If this cell fails, the loop claims a fresh
            // index rather than retrying the same one.
            val globalIndex = a_2.e.getAndIncrement(channel)
            // The flat index is split into a segment id and a cell position. With a segment size
            // of 32, index 70 gives segment 2, cell 6.
            val id = globalIndex / ChannelSymbols.SEGMENT_SIZE
            val index = (globalIndex % ChannelSymbols.SEGMENT_SIZE).toInt()
            // move to the segment of this cell; if it cannot be found, take the next cell
            if (segment.id != id) {
                segment = channel.s(id, segment) ?: continue
            }
            val result = channel.L(segment, index, null, globalIndex)
            if (result === ChannelSymbols.SUSPEND) {
                // L is given no waiter here, so a SUSPEND result is treated as impossible.
                throw IllegalStateException("unreachable")
            }
            if (result === ChannelSymbols.FAILED) {
                if (globalIndex < channel.w()) segment.cleanPrev()
                continue
            }
            if (result === ChannelSymbols.SUSPEND_NO_WAITER) {
                // no element yet: suspend with this iterator installed as the waiter
                return hasNextOnWaiterSuspend(segment, index, globalIndex)
            }
            // the element for `hasNext()` has been received
            segment.cleanPrev()
            state = result
            return true
        }
        // Once z() reports true, the closed marker is stored so that a later next throws u()
        // instead of returning a stale element.
        state = ChannelSymbols.CHANNEL_CLOSED
        val cause = channel.t()
        // Iteration ends with false only when t() yields no cause; otherwise that cause is thrown.
        if (cause != null) throw cause
        return false
    }

    /**
     * Retries the same cell with this iterator as the waiter. A SUSPEND result leaves the
     * coroutine suspended. Any other result resumes the continuation right away, so getResult
     * returns either the suspension marker or true.
     */
    private suspend fun hasNextOnWaiterSuspend(segment: ChannelCellSegment, index: Int, globalIndex: Long): Boolean =
        suspendCoroutineUninterceptedOrReturn { uCont ->
            val continuation = ContinuationUtils.getOrCreateCancellableContinuation(uCont.intercepted())
            try {
                run install@{
                    // The waiter is installed before L runs, so whatever L hands the iterator to
                    // can already reach the continuation.
                    waiter = continuation
                    val result = channel.L(segment, index, this, globalIndex)
                    if (result === ChannelSymbols.SUSPEND) {
                        // Passes the segment and cell of the parked wait on to the continuation.
                        onCancelled(segment, index)
                        return@install
                    }
                    val onUndeliveredElement = channel.b_3
                    val element: Any?
                    if (result === ChannelSymbols.FAILED) {
                        // the cell was lost: retry on the following cells
                        if (globalIndex < channel.w()) segment.cleanPrev()
                        // Mirrors the loop in hasNext2, but each call to L passes this iterator as
                        // the waiter.
                        var retrySegment = a_2.i.get(channel) as ChannelCellSegment
                        var retryResult: Any? = null
                        while (true) {
                            if (channel.z()) {
                                // The channel closed while retrying, so the continuation is
                                // resumed with false or the closing cause.
                                onClosedResume(this)
                                return@install
                            }
                            val retryIndex = a_2.e.getAndIncrement(channel)
                            val retryId = retryIndex / ChannelSymbols.SEGMENT_SIZE
                            val retryCell = (retryIndex % ChannelSymbols.SEGMENT_SIZE).toInt()
                            if (retrySegment.id != retryId) {
                                retrySegment = channel.s(retryId, retrySegment) ?: continue
                            }
                            retryResult = channel.L(retrySegment, retryCell, this, retryIndex)
                            if (retryResult === ChannelSymbols.SUSPEND) {
                                onCancelled(retrySegment, retryCell)
                                return@install
                            }
                            if (retryResult !== ChannelSymbols.FAILED) break
                            if (retryIndex < channel.w()) retrySegment.cleanPrev()
                        }
                        if (retryResult === ChannelSymbols.SUSPEND_NO_WAITER) {
                            // Because a waiter is always passed in this loop, L returning
                            // SUSPEND_NO_WAITER is treated as a broken invariant.
                            throw IllegalStateException("unexpected")
                        }
                        retrySegment.cleanPrev()
                        element = retryResult
                    } else {
                        segment.cleanPrev()
                        element = result
                    }
                    state = element
                    // The element is already taken, so the waiter is dropped before resuming to
                    // keep a later onCancelled from reaching it.
                    waiter = null
                    // When b_3 is set, a cancellation callback is built from it, the element and
                    // the context, and passed along with the resume.
                    val onCancellation = if (onUndeliveredElement != null) {
                        kotlinx.coroutines.internal.b.a(onUndeliveredElement, element, continuation.context)
                    } else {
                        null
                    }
                    continuation.resume(true, onCancellation)
                }
            } catch (e: Throwable) {
                // Any exception during installation releases the claimed continuation before it
                // propagates.
                continuation.releaseClaimed()
                throw e
            }
            continuation.getResult()
        }

    /**
     * Returns the element stored by the last hasNext2 and resets state. Calling it twice without
     * hasNext2 fails the check.
     */
    operator fun next(): Any? {
        val element = state
        check(element !== ChannelSymbols.NO_RECEIVE_RESULT) { "`hasNext()` has not been invoked" }
        state = ChannelSymbols.NO_RECEIVE_RESULT
        if (element === ChannelSymbols.CHANNEL_CLOSED) throw channel.u()
        return element
    }

    override fun onCancelled(segment: SegmentNode, index: Int) {
        // Does nothing when no hasNext2 call is suspended.
        waiter?.onCancelled(segment, index)
    }

    companion object {
        // Resumes the suspended waiter once the channel is closed for receiving.
        @JvmStatic
        fun onClosedResume(iterator: ChannelReceiveIterator) {
            // Requires a suspended waiter; calling it with none throws on the non-null assertion.
            val waiter = iterator.waiter!!
            iterator.waiter = null
            iterator.state = ChannelSymbols.CHANNEL_CLOSED
            val cause = iterator.channel.t()
            if (cause == null) {
                waiter.resumeWith(Result.success(false))
            } else {
                waiter.resumeWith(Result.failure(cause))
            }
        }
    }
}
