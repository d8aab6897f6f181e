/*
 * Returns a softly cached value and runs the factory under the lock only when the reference is
 * empty or has been cleared; a null result is not kept.
 */
package unnamed

import java.lang.ref.SoftReference

class LazySoftHolder {
    @Volatile
    var cache: SoftReference<Any?>? = null

    @Synchronized
    fun getOrCreate(factory: () -> Any?): Any? {
        val prev = cache!!.get()
        if (prev != null) return prev
        val created = factory()
        cache = SoftReference(created)
        return created
    }
}
