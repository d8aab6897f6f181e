package unnamed

/**
 * A growable primitive array that array serializers fill while decoding: [size] counts the filled
 * slots, [ensureCapacity] makes room, [toArray] returns a copy trimmed to size.
 */
abstract class ArrayBuilder {
    abstract val size: Int

    abstract fun ensureCapacity(capacity: Int = size + 1)

    abstract fun toArray(): Any
}
