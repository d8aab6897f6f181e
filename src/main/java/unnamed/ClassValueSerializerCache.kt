/*
 * Memoizes one serializer per class: the class's slot in cache is read first, and only an empty
 * slot is filled through getOrSet with compute's result.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

class ClassValueSerializerCache(val compute: (KClass<*>) -> KSerializer<*>) :
  SerializerCache {
  internal val cache = ClassCacheValue()

  override fun get(key: KClass<*>): KSerializer<*> {
    val ref = cache.get(key.java)
    val cached = ref.reference.get()
    return ((cached ?: ref.getOrSet { CacheEntry(compute(key)) }) as CacheEntry).serializer
  }
}
