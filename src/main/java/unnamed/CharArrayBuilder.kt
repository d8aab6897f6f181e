/*
 * Growable char buffer: chars must be assigned before use, growth at least doubles the array, and
 * toArray returns a copy trimmed to size.
 */
package unnamed

import kotlin.math.max

class CharArrayBuilder : ArrayBuilder() {
    lateinit var chars: CharArray
    override var size = 0

    public override fun toArray(): CharArray {
        return chars.copyOf(size)
    }

    public override fun ensureCapacity(capacity: Int) {
        if (chars.size < capacity) {
            chars = chars.copyOf(max(capacity, chars.size * 2))
        }
    }

}
