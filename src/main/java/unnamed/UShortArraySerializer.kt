/*
 * Serializes a UShortArray element by element, writing each value as a short through inline
 * element encoders and reading it back into a growable builder.
 */
package unnamed

import kotlin.UShort
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

class UShortArraySerializer(serializer: KSerializer<UShort>) : ArraySerializerBase<UShort, UShortArray, UShortArrayBuilder>(serializer) {

    companion object {
        @JvmField
        val instance = UShortArraySerializer(UShort.serializer())
    }

    override fun collectionSize(s: UShortArray): Int {
        return s.size
    }

    override fun readElement(s: CompositeDecoder, i: Int, t: UShortArrayBuilder, b: Boolean) {
        val value = s.decodeInlineElement(descriptor, i).decodeShort().toUShort()
        // Capacity is ensured before each store, and position moves forward by one for each
        // decoded element.
        t.ensureCapacity()
        t.buffer[t.position++] = value
    }

    override fun toBuilder(s: UShortArray): UShortArrayBuilder {
        val builder = UShortArrayBuilder()
        // The builder starts from the given array with position at its end, so decoded elements go
        // after the existing ones.
        builder.buffer = s
        builder.position = s.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): UShortArray = UShortArray(0)

    override fun writeContent(t: CompositeEncoder, s: UShortArray, i: Int) {
        for (index in 0 until i) {
            // toShort keeps the bit pattern, so 65535u is written as -1, and the toUShort call in
            // readElement turns -1 back into 65535.
            t.encodeInlineElement(descriptor, index).encodeShort(s[index].toShort())
        }
    }

}
