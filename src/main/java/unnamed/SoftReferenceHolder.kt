package unnamed

import java.lang.ref.SoftReference

/** A replaceable soft reference, one per class in ClassCacheValue. */
class SoftReferenceHolder<T> {
    @Volatile
    var reference: SoftReference<T> = SoftReference(null)

    /** The value held, or else [factory]'s result, held from then on. */
    @Synchronized
    fun getOrSet(factory: () -> T): T = reference.get() ?: factory().also { reference = SoftReference(it) }
}
