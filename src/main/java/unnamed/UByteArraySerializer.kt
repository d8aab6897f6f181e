/*
 * Serializes UByteArray through ArraySerializerBase. Each element is written and read as an inline
 * signed Byte and reinterpreted. Decoding appends elements into a ByteGrowBuffer that starts from
 * the given array.
 */
package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

object UByteArraySerializer : ArraySerializerBase<UByte, UByteArray, ByteGrowBuffer>(UByte.serializer()) {
    override fun collectionSize(collection: UByteArray): Int {
        return collection.size
    }

    override fun readElement(decoder: CompositeDecoder, ix: Int, builder: ByteGrowBuffer, checkIndex: Boolean) {
        // The bits carry over unchanged, so 255u is written as -1 and read back as 255u.
        val element = decoder.decodeInlineElement(this.descriptor, ix).decodeByte().toUByte()
        builder.ensureCapacity()
        builder.bytes[builder.size++] = element
    }

    override fun toBuilder(collection: UByteArray): ByteGrowBuffer {
        return ByteGrowBuffer().apply {
            // The buffer takes the given array itself with its full length as the current size,
            // then asks for a capacity of 10.
            bytes = collection
            size = collection.size
            ensureCapacity(10)
        }
    }

    override fun empty(): UByteArray = UByteArray(0)

    override fun writeContent(encoder: CompositeEncoder, collection: UByteArray, size: Int) {
        // Writes only the first size elements, using the size passed in.
        for (i in 0..<size) {
            encoder.encodeInlineElement(this.descriptor, i).encodeByte(collection[i].toByte())
        }
    }
}
