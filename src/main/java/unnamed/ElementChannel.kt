package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.selects.SelectClause1

/**
 * Source of elements that can be received by suspending, polled without suspending,
 * iterated and cancelled.
 */
public interface ElementChannel<out E> {
    public operator fun iterator(): ChannelIterator<E>

    public val onReceive: SelectClause1<E>

    /**
     * Same as onReceive, but each item is wrapped in ChannelResult, so a closed state can be told
     * apart from an element.
     */
    public val onReceiveCatching: SelectClause1<ChannelResult<E>>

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
