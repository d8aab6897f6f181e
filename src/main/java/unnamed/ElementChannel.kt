package unnamed

import java.util.concurrent.CancellationException

/**
 * Source of elements that can be received by suspending, polled without suspending,
 * iterated and cancelled.
 */
public interface ElementChannel<out E> {
    public operator fun iterator(): BufferedChannelIterator<E>

    public val onReceive: CrashManager<E>

    /**
     * Same as onReceive, but each item is wrapped in ValueOrClosed, so a closed state can be told
     * apart from an element.
     */
    public val onReceiveCatching: CrashManager<ValueOrClosed<E>>

    /**
     * Suspends until an element is available and returns it.
     */
    public suspend fun receive(): E

    /**
     * Returns an element if one is available right now, without suspending.
     */
    public fun tryReceive(): E?

    public fun cancel(cause: CancellationException?)
}
