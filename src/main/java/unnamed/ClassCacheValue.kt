/*
 * Gives each class, on its first lookup, its own holder whose soft reference starts out empty.
 */
package unnamed

import java.lang.ref.SoftReference

internal class ClassCacheValue : ClassValue<SoftReferenceHolder<Any>>() {
    override fun computeValue(type: Class<*>): SoftReferenceHolder<Any> {
        val holder = SoftReferenceHolder<Any>()
        holder.reference = SoftReference(null)
        return holder
    }
}
