package unnamed

import kotlinx.serialization.KSerializer

/**
 * Serializes a ByteArray element by element, using a growable ByteArrayBuilder while decoding.
 */
public class ByteArraySerializer(serializer: KSerializer<Byte>) :
    ArraySerializerBase<Byte, ByteArray, ByteArrayBuilder>(serializer) {

    public companion object {
        @JvmField
        public val INSTANCE: ByteArraySerializer = ByteArraySerializer(ByteElementSerializer.INSTANCE)
    }

    public override fun readElement(
        decoder: Decoder,
        index: Int,
        builder: ByteArrayBuilder,
        checkIndex: Boolean
    ) {
        val element = decoder.decodeByteElement(descriptor, index)
        // Space is ensured before each write, so the buffer never has to be sized from an element
        // count.
        ArrayBuilderBase.ensureSpace(builder)
        builder.buffer[builder.position++] = element


    }

    public override fun ByteArray.toBuilder(): ByteArrayBuilder {
        val builder = ByteArrayBuilder()
        builder.buffer = this
        // Position starts at the end of the existing bytes, so decoded elements are appended after
        // them.
        builder.position = this.size
        builder.ensureCapacity(10)
        return builder
    }


    public override fun empty(): ByteArray{
        return ByteArray(0)
    }

    public override fun writeContent(
        encoder: Encoder,
        content: ByteArray,
        size: Int
    ) {

        // Only the first size bytes are written, so the array may be longer than its logical
        // content.
        for(index in 0..< size){
            val element = content[index]
            val elementEncoder = encoder as Encoder3
            elementEncoder.encodeElement(descriptor, index)
            elementEncoder.encodeByte(element)

        }

    }
    public override fun sizeOf(bs: ByteArray): Int {
        return bs.size
    }
}
