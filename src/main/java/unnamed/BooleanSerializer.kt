/*
 * Serializes Boolean values by passing them straight to the encoder's and decoder's boolean
 * primitives, and reuses the built-in Boolean descriptor so formats see the standard primitive
 * kind.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object BooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = Boolean.serializer().descriptor
    override fun deserialize(decoder: Decoder): Boolean = decoder.decodeBoolean()
    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)
}
