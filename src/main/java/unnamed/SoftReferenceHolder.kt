package unnamed

import java.lang.ref.SoftReference

/** A replaceable soft reference, one per class in ClassCacheValue. */
class SoftReferenceHolder<T> {
    @Volatile
    var reference: SoftReference<T> = SoftReference(null)
}
