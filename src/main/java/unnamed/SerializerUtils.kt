package unnamed

import kotlinx.serialization.KSerializer

object SerializerUtils {
    /**
     * Returns the serializer unchanged when its descriptor's b() is true; otherwise wraps it in
     * NullableSerializer.
     */
    fun asNullable(serializer: KSerializer<*>): KSerializer<*> {
        return if (serializer.descriptor.b()) serializer else NullableSerializer(serializer)
    }

    fun loadStringHolder(companion: String.Companion) {
        val holder = EmptyHolder.instance
    }
}
