/*
 * Collects doubles in an array that grows to the larger of the request or double its length;
 * toArray returns the first size values.
 */
package unnamed

class DoubleGrowBuffer : ArrayBuilder() {
    var values: DoubleArray = DoubleArray(0)
    override var size = 0
    override fun ensureCapacity(capacity: Int) {
        if (this.values.size < capacity) {
            values = values.copyOf(maxOf(capacity, values.size * 2))
        }
    }

    override fun toArray(): DoubleArray {
        return values.copyOf(size)
    }
}
