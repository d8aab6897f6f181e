/*
 * Skeleton for serializers of collection-like values. Subclasses supply a mutable builder and
 * element reading, and decoding loops over element indices from a composite decoder into that
 * builder until build produces the result.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

abstract class CollectionLikeSerializer<Collection, Builder> : KSerializer<Collection> {
    override fun deserialize(decoder: Decoder): Collection {
        return engineIp(decoder)
    }

    abstract fun createBuilder(): Builder
    abstract fun builderSize(obj: Builder): Int
    abstract fun iterator(obj: Collection): Iterator<*>
    abstract fun collectionSize(obj: Collection): Int

    abstract fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: Builder,
        checkIndex: Boolean
    )

    abstract fun toBuilder(obj: Collection): Builder
    abstract fun build(obj: Builder): Collection

    /**
     * Indices are offset by the fresh builder's starting size, and each element is read with
     * checkIndex true. endStructure runs before build, so the structure is closed even if building
     * fails.
     */
    fun engineIp(decoder: Decoder): Collection {
        val builder = createBuilder()
        val start = builderSize(builder)
        return decoder.beginStructure(descriptor).run {
            while (true) {
                val index = decodeElementIndex(descriptor)
                // -1 marks the end of the structure
                if (index == -1) break
                readElement(this, start + index, builder, true)
            }
            endStructure(descriptor)
            build(builder)
        }
    }

}
