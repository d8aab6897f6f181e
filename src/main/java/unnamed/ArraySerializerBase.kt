package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a primitive array as a list of its elements; decoding appends to an [ArrayBuilder]
 * made from an empty array.
 */
abstract class ArraySerializerBase<Element, Array, Builder : ArrayBuilder>(
    primitiveSerializer: KSerializer<Element>
) : KSerializer<Array> {
    override val descriptor: SerialDescriptor = primitiveSerializer.descriptor.let {
        SerialDescriptor(it.serialName + "Array", listSerialDescriptor(it))
    }

    abstract fun collectionSize(content: Array): Int

    abstract fun toBuilder(content: Array): Builder

    abstract fun empty(): Array

    abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean)

    abstract fun writeContent(encoder: CompositeEncoder, content: Array, size: Int)

    override fun serialize(encoder: Encoder, value: Array) {
        val size = collectionSize(value)
        val composite = encoder.beginCollection(descriptor, size)
        writeContent(composite, value, size)
        composite.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Array {
        val builder = toBuilder(empty())
        val start = builder.size
        val composite = decoder.beginStructure(descriptor)
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            readElement(composite, start + index, builder, true)
        }
        composite.endStructure(descriptor)
        return builder.toArray() as Array
    }
}
