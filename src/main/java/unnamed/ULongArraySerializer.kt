/*
 * Serializes a ULongArray as a list of Long elements by reinterpreting each value's bits, and
 * rebuilds it through a growable builder.
 */
package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

@OptIn(ExperimentalUnsignedTypes::class)
object ULongArraySerializer : ArraySerializerBase<ULong, ULongArray, ULongListBuilder>(ULong.serializer()) {
    override fun collectionSize(content: ULongArray): Int = content.size

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: ULongListBuilder,
        checkIndex: Boolean
    ) {
        // toULong reverses toLong bit for bit, so a stored -1 reads back as ULong.MAX_VALUE.
        val value = decoder.decodeInlineElement(descriptor, index).decodeLong().toULong()
        builder.ensureCapacity()
        builder.data[builder.size++] = value
    }

    override fun toBuilder(content: ULongArray): ULongListBuilder {
        val builder = ULongListBuilder()
        // The builder starts on the given array with its position at the end, so decoded elements
        // are appended after the existing ones.
        builder.data = content
        builder.size = content.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): ULongArray = ULongArray(0)

    override fun writeContent(encoder: CompositeEncoder, content: ULongArray, size: Int) {
        for (i in 0 until size) encoder.encodeInlineElement(descriptor, i).encodeLong(content[i].toLong())
    }
}
