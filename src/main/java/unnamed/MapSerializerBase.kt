/*
 * Subclasses supply the map-specific hooks. serialize walks entryIterator and writes each key and
 * then its value at consecutive indices. deserialize reads index pairs back into a mutable map and
 * passes it to toResult.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a map as alternating key and value elements (key at 2i, value at 2i + 1); decoding
 * fills the map [create] makes and returns [toResult] of it.
 */
abstract class MapSerializerBase(
    @JvmField val keySerializer: KSerializer<Any>,
    @JvmField val valueSerializer: KSerializer<Any>
) : KSerializer<Any> {
    abstract fun create(): Any
    abstract fun elementCount(value: Any): Int
    abstract fun entryIterator(value: Any): Iterator<Map.Entry<*, *>>
    abstract fun getSize(value: Any): Int
    abstract fun toBuilder(value: Any): Any
    abstract fun toResult(value: Any): Any

    override fun serialize(encoder: Encoder, value: Any) {
        // The size given to beginCollection is getSize, the entry count rather than the element
        // count; two entries are written at indices 0 to 3.
        val composite = encoder.beginCollection(descriptor, getSize(value))
        var index = 0
        for ((key, item) in entryIterator(value)) {
            composite.encodeSerializableElement(descriptor, index++, keySerializer, key as Any)
            composite.encodeSerializableElement(descriptor, index++, valueSerializer, item as Any)
        }
        composite.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Any {
        // create must return a MutableMap; any other type fails this cast at run time.
        val map = create() as MutableMap<Any, Any>
        val composite = decoder.beginStructure(descriptor)
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            val key = composite.decodeSerializableElement(descriptor, index, keySerializer)
            // The value's index is read on its own, so the decoder must report it right after the
            // key; a repeated key overwrites the earlier value.
            val valueIndex = composite.decodeElementIndex(descriptor)
            map[key] = composite.decodeSerializableElement(descriptor, valueIndex, valueSerializer)
        }
        composite.endStructure(descriptor)
        return toResult(map)
    }
}
