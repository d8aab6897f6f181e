/*
 * Growable ShortArray holder in which pos counts used slots and toArray copies only those.
 */
package unnamed

class ShortArrayBuilder() : ArrayBuilder() {
    var values: ShortArray = ShortArray(0)
    var pos: Int = 0

    override val size: Int get() = pos

    override fun toArray(): Any = values.copyOf(pos)

    override fun ensureCapacity(size: Int) {
        val values = values
        if (values.size < size) {
            // Grows to the larger of the request and double the size: from 4, asking for 5 gives
            // 8; from 0, asking for 3 gives 3.
            this.values = values.copyOf(size.coerceAtLeast(2 * values.size))
        }
    }
}
