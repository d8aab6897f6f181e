/*
 * A growable LongArray in which size counts filled slots, ensureCapacity at least doubles storage,
 * and toArray returns a copy trimmed to size.
 */
package unnamed

class PrimitiveLongBuffer : ArrayBuilder() {
    lateinit var data: LongArray

    override var size: Int = 0

    override fun toArray(): Any {
        return data.copyOf(size)
    }

    override fun ensureCapacity(requiredSize: Int) {
        val data = this.data
        if (data.size < requiredSize) {
            this.data = data.copyOf(requiredSize.coerceAtLeast(data.size * 2))
        }
    }
}
