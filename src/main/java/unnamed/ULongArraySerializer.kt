/*
 * Serializes a ULongArray as a list of Long elements by reinterpreting each value's bits, and
 * rebuilds it through a growable builder.
 */
package unnamed

@OptIn(ExperimentalUnsignedTypes::class)
object ULongArraySerializer : ArraySerializerBase<ULong, ULongArray, ULongListBuilder>(ULongSerializer) {
    override fun collectionSize(content: ULongArray): Int = content.size

    override fun readElement(
        decoder: ElementDecoder,
        index: Int,
        builder: ULongListBuilder,
        checkIndex: Boolean
    ) {
        // toULong reverses toLong bit for bit, so a stored -1 reads back as ULong.MAX_VALUE.
        val value = decoder.decodeInlineElement(descriptor, index).decodeLong().toULong()
        PrimitiveBuilderSupport.ensureCapacity(builder)
        builder.buffer[builder.position++] = value
    }

    override fun toBuilder(content: ULongArray): ULongListBuilder {
        val builder = ULongListBuilder()
        // The builder starts on the given array with its position at the end, so decoded elements
        // are appended after the existing ones.
        builder.buffer = content
        builder.position = content.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): ULongArray = ULongArray(0)

    override fun writeContent(encoder: ElementEncoder, content: ULongArray, size: Int) {
        for (i in 0 until size) (encoder as BaseElementEncoder).encodeInlineElement(descriptor, i).encodeLong(content[i].toLong())
    }
}
