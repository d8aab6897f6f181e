/*
 * A growable LongArray in which size counts filled slots, ensureCapacity at least doubles storage,
 * and build returns a copy trimmed to size.
 */
package unnamed

class PrimitiveLongBuffer : PrimitiveBuffer() {
    lateinit var data: LongArray

    @JvmField
    var size: Int = 0

    override fun build(): Any {
        return data.copyOf(size)
    }

    override fun ensureCapacity(requiredSize: Int) {
        val data = this.data
        if (data.size < requiredSize) {
            this.data = data.copyOf(requiredSize.coerceAtLeast(data.size * 2))
        }
    }

    override fun position(): Int = size
}
