/*
 * Serializes UInt as an inline value that holds a signed Int with the same bits.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalUnsignedTypes::class)
object UIntSerializer : KSerializer<UInt> {
    override val descriptor: SerialDescriptor = UInt.serializer().descriptor
    /**
     * Example: 4294967295u is written as -1, and -1 read back converts to 4294967295u, so every
     * Int decodes without a range check.
     */
    override fun deserialize(decoder: Decoder): UInt = decoder.decodeInline(descriptor).decodeInt().toUInt()
    override fun serialize(encoder: Encoder, value: UInt) = encoder.encodeInline(descriptor).encodeInt(value.toInt())
}
