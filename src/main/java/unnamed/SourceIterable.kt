/*
 * Exposes an ElementSource as an Iterable, with a new SourceIterator for each iteration.
 */
package unnamed

import kotlinx.serialization.internal.ElementSource

class SourceIterable(val source: ElementSource) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = SourceIterator(source)
}
