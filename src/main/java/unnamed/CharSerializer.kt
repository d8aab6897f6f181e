/*
 * Serializes a single Char by handing it straight to the encoder's and decoder's char primitives,
 * with no conversion in either direction.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CharSerializer : KSerializer<Char> {
    override val descriptor: SerialDescriptor = Char.serializer().descriptor

    override fun deserialize(decoder: Decoder): Char {
        return decoder.decodeChar()
    }

    override fun serialize(encoder: Encoder, value: Char) {
        encoder.encodeChar(value)
    }

}
