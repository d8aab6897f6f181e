package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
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
    override val descriptor: SerialDescriptor = ArrayDescriptor(primitiveSerializer.descriptor)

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

    /** A list of [element]: named after the element with "Array" appended. */
    private class ArrayDescriptor(val element: SerialDescriptor) : SerialDescriptor {
        override val serialName: String = element.serialName + "Array"
        override val kind = StructureKind.LIST
        override val elementsCount: Int = 1
        override fun getElementName(index: Int): String = index.toString()
        override fun getElementIndex(name: String): Int =
            name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")
        override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()
        override fun getElementDescriptor(index: Int): SerialDescriptor = element
        override fun isElementOptional(index: Int): Boolean = false
    }
}
