/*
 * Collects unsigned bytes in an array that grows to the larger of the request or double its
 * length; toArray trims to size.
 */
package unnamed

class ByteGrowBuffer : ArrayBuilder() {
    var bytes: UByteArray = UByteArray(0)
    override var size = 0
    override fun ensureCapacity(capacity: Int) {
        if (this.bytes.size < capacity) {
            bytes = bytes.copyOf(maxOf(capacity, bytes.size * 2))
        }
    }

    override fun toArray(): UByteArray {
        return bytes.copyOf(size)
    }
}
