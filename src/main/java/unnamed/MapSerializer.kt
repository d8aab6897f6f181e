/*
 * Serializes maps whose concrete class depends on kind: 0 means HashMap, and any other value means
 * LinkedHashMap. Every override branches on the same kind, so the descriptor name, the created map
 * and the casts all agree. Decoding fills the map from create or toBuilder, and toResult returns
 * that same object, only cast.
 */
package unnamed

import kotlinx.serialization.KSerializer

class MapSerializer(
    keySerializer: KSerializer<Any>,
    valueSerializer: KSerializer<Any>,
    @JvmField val kind: Int) : MapSerializerBase(keySerializer, valueSerializer) {
    override val descriptor: MapDescriptor = when (kind) {
        // Only kind 0 reports the HashMap name; every other kind reports LinkedHashMap.
        0 -> MapDescriptor("kotlin.collections.HashMap", keySerializer.descriptor,  valueSerializer.descriptor)
        else -> MapDescriptor("kotlin.collections.LinkedHashMap", keySerializer.descriptor,  valueSerializer.descriptor)
    }

    override fun create(): Any = when (kind) {
        0 -> HashMap<Any?, Any?>()
        else -> LinkedHashMap<Any?, Any?>()
    }

    /**
     * The count is doubled because each entry is encoded as a key element and a value element. For
     * example, a 3-entry map gives 6.
     */
    override fun elementCount(value: Any): Int = 2 * when (kind) {
        0 -> (value as HashMap<*, *>).size
        else -> (value as LinkedHashMap<*, *>).size
    }

    override fun entryIterator(value: Any): Iterator<Map.Entry<*, *>> = when (kind) {
        0 -> (value as Map<*, *>).entries.iterator()
        else -> (value as Map<*, *>).entries.iterator()
    }

    override fun getSize(value: Any): Int = when (kind) {
        0 -> (value as Map<*, *>).size
        else -> (value as Map<*, *>).size
    }

    /**
     * The argument's entries are copied into a new map, so decoding adds to the copy and leaves
     * the original untouched.
     */
    override fun toBuilder(value: Any): Any = when (kind) {
        0 -> HashMap<Any?, Any?>(value as Map<*, *>)
        else -> LinkedHashMap<Any?, Any?>(value as Map<*, *>)
    }

    override fun toResult(value: Any): Any = when (kind) {
        0 -> value as HashMap<*, *>
        else -> value as LinkedHashMap<*, *>
    }
}
