package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

object SerializerUtils {
    /**
     * Returns the serializer unchanged when its descriptor is nullable; otherwise wraps it in
     * the nullable serializer.
     */
    fun asNullable(serializer: KSerializer<*>): KSerializer<*> {
        return if (serializer.descriptor.isNullable) serializer else (serializer as KSerializer<Any>).nullable
    }

    fun loadStringHolder(companion: String.Companion) {
        val holder = companion.serializer()
    }
}
