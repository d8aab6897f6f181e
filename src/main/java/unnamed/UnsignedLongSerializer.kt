/*
 * Encodes ULong as an inline signed Long by reinterpreting its bits, then converts back on decode.
 * For example, ULong.MAX_VALUE is written as -1 and read back unchanged.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UnsignedLongSerializer : KSerializer<ULong> {
    /**
     * Reuses the built-in ULong descriptor, so formats treat this value like the standard unsigned
     * serializer.
     */
    override val descriptor: SerialDescriptor = ULong.serializer().descriptor
    override fun serialize(encoder: Encoder, value: ULong) = encoder.encodeInline(descriptor).encodeLong(value.toLong())
    override fun deserialize(decoder: Decoder): ULong = decoder.decodeInline(descriptor).decodeLong().toULong()
}
