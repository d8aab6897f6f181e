/*
 * Serializes ByteArray values one byte at a time. When reading, readElement appends each decoded
 * byte to a ByteArrayBuilder, and toBuilder starts a builder from an existing array so that
 * decoding continues after its last byte. When writing, writeContent encodes the first size bytes,
 * each under its own index.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

public class ByteArraySerializer(serializer: KSerializer<Byte>) :
    ArraySerializerBase<Byte, ByteArray, ByteArrayBuilder>(serializer) {

    public companion object {
        @JvmField
        public val INSTANCE: ByteArraySerializer = ByteArraySerializer(Byte.serializer())
    }

    public override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: ByteArrayBuilder,
        checkIndex: Boolean
    ) {
        val element = decoder.decodeByteElement(descriptor, index)
        // Capacity is checked before the store so the post-incremented position stays inside
        // buffer. position is both the count of bytes read and the next free slot.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = element


    }

    public override fun toBuilder(content: ByteArray): ByteArrayBuilder {
        val builder = ByteArrayBuilder()
        builder.buffer = content
        // Setting position to content.size makes new elements land after the existing bytes. For
        // example, a 3-byte array gives position 3, so the next decoded byte goes to index 3.
        builder.position = content.size
        builder.ensureCapacity(10)
        return builder
    }


    public override fun empty(): ByteArray{
        return ByteArray(0)
    }

    public override fun writeContent(
        encoder: CompositeEncoder,
        content: ByteArray,
        size: Int
    ) {

        for(index in 0..< size){
            val element = content[index]
            encoder.encodeByteElement(descriptor, index, element)

        }

    }
    public override fun collectionSize(bs: ByteArray): Int {
        return bs.size
    }
}
