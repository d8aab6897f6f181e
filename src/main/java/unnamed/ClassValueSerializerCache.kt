package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

class ClassValueSerializerCache(val compute: (KClass<*>) -> KSerializer<*>) :
  Tn {
  val cache = j4()

  /**
   * Uses the value held in ref when present; otherwise runs compute for key.
   */
  override fun a(key: KClass<*>): KSerializer<*> {
    val ref = cache.get(key.java) as mi
    val cached = ref.a.get()
    return ((cached ?: ref.a { g3(compute(key)) }) as g3).a
  }
}
