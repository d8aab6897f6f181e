package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/** Serializers looked up by class, each computed once (see ClassValueSerializerCache). */
interface SerializerCache {
    fun get(key: KClass<*>): KSerializer<*>
}

/** The cached serializer of one class. */
class CacheEntry(@JvmField val serializer: KSerializer<*>)
