package unnamed

/** The ArrayBuilder of ByteArraySerializer. */
class ByteArrayBuilder : ArrayBuilder() {
    var buffer: ByteArray = ByteArray(0)
    var position: Int = 0

    override val size: Int get() = position

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) buffer = buffer.copyOf(capacity.coerceAtLeast(2 * buffer.size))
    }

    override fun toArray(): Any = buffer.copyOf(position)
}
