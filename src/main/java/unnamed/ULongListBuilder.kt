/*
 * Growable ULong buffer: size counts the used slots, and toArray copies only those.
 */
package unnamed

import kotlin.ULongArray

@OptIn(ExperimentalUnsignedTypes::class)
class ULongListBuilder : ArrayBuilder() {
    var data = ULongArray(0)

    override var size = 0

    override fun toArray(): Any = data.copyOf(size)

    override fun ensureCapacity(minCapacity: Int) {
        if (data.size < minCapacity) {
            // Growth at least doubles, so asking for 5 slots from 4 gives 8.
            data = data.copyOf(minCapacity.coerceAtLeast(data.size * 2))
        }
    }
}
