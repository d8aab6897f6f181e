package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

/** An inline descriptor named [serialName] over the values of [serializer] (see JsonNumberUtils). */
class LiteralDescriptor(override val serialName: String, serializer: KSerializer<*>) :
    SerialDescriptor by serializer.descriptor {
    override val isInline: Boolean get() = true
}
