package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap

/**
 * Open-addressing table of weak keys to values; keys and values share an index and are updated by
 * CAS.
 */
public class WeakKeyCache(
    @JvmField val map: ConcurrentWeakMap<*, *>,
    @JvmField val capacity: Int,
) {
    @JvmField
    val shift: Int = Integer.numberOfLeadingZeros(capacity) + 1

    @JvmField
    val threshold: Int = (capacity * 2 / 3)

    @JvmField
    val keys: AtomicReferenceArray<WeakKeyRef?> = AtomicReferenceArray<WeakKeyRef?>(capacity)

    @JvmField
    val values: AtomicReferenceArray<Any?> = AtomicReferenceArray<Any?>(capacity)

    @Volatile
    private var load = 0

    public companion object {
        @JvmField
        public val LOAD_UPDATER: AtomicIntegerFieldUpdater<WeakKeyCache> =
            AtomicIntegerFieldUpdater.newUpdater(WeakKeyCache::class.java, "load")

        }
    public fun put(key: Any, value: Any?, ref: WeakKeyRef?): Any? {
        // Collisions probe downward and wrap from 0 to capacity - 1.
        var i = key.hashCode() * -1640531527 ushr shift
        var incremented = false
        var newRef: WeakKeyRef? = ref
        while (true) {
            val entry = keys.get(i)
            if (entry == null) {
                /* empty slot */
                if (value == null) return null // nothing to do -- was not found, don't put a null
                // Load is reserved before the key CAS so racing puts cannot exceed threshold; it
                // is returned if the key proves already present.
                if (!incremented) {
                    // reserve space by increasing the load
                    while (true) {
                        val oldLoad = load
                        if (oldLoad >= threshold) return Markers.RESIZE // too many entries
                        if (LOAD_UPDATER.compareAndSet(this@WeakKeyCache, oldLoad, oldLoad + 1)) break
                    }
                    incremented = true
                }
                if (newRef == null) newRef = WeakKeyRef(key, map.weakRefQueue)
                // try store entry
                if (keys.compareAndSet(i, null, newRef)) break // successfully put
                // look at the slot again with the same reference
                continue
            }
            val k = entry.get()
            // A key slot is never cleared, so probe chains past a collected key stay intact.
            if (key != k) {
                /* not our slot */
                if (k == null) expungeStaleEntry(i)
                i = if (i == 0) capacity - 1 else i - 1
                continue
            }
            // was replaced?
            if (incremented) {
                // actually replacing -- return back the reserved spot
                LOAD_UPDATER.decrementAndGet(this@WeakKeyCache)
            }
            break // just replace the value
        }
        while (true) {
            val oldValue = values.get(i)
            // A Sentinel means resize has frozen this slot, so the write must go to the new cache.
            if (oldValue is Sentinel) return Markers.RESIZE // needs to be resized
            // replace the value with try on CAS to catch concurrent replaces
            if (values.compareAndSet(i, oldValue, value)) return oldValue
            // try search again just in case someone updated the same value
            if (values.get(i) === oldValue) continue
        }
    }
    public fun resize(): WeakKeyCache {
        /*
         * The new capacity is four times the highest power of two not above the map's size (at least 4).
         */
        inner@while (true) {
            // Size 5 gives 16 slots, size 20 gives 64.
            val newCache = WeakKeyCache(map, Integer.highestOneBit(map.size.coerceAtLeast(4)) * 4)
            var i = 0
            while (i < capacity) {
                val entry = keys.get(i)
                val k = entry?.get()
                if (entry != null && k == null) expungeStaleEntry(i)
                var v: Any?
                while (true) {
                    v = values.get(i)
                    if (v is Sentinel) {
                        v = v.value
                        break

                    }
                    // Each value is frozen by swapping in a Sentinel or marker, so later puts here
                    // see RESIZE.
                    val sentinel = if (v == null) {
                        Markers.NULL_VALUE
                    } else if (v == true) {
                        Markers.TRUE_VALUE
                    } else {
                        Sentinel(v)
                    }
                    // looping CAS until either there is a value or a sentinel is installed
                    if (values.compareAndSet(i, v, sentinel)) break
                    // retry search just in case someone have replaced our value
                    if (values.get(i) === v) continue
                }
                // The existing weak ref is reused; if the new cache fills up, copying restarts
                // with a freshly sized one.
                if (k != null && v != null) if (newCache.put(k, v, entry) === Markers.RESIZE) continue@inner
                ++i
            }
            return newCache
        }
    }
    /**
     * Clears the value of a collected key and shrinks the map's size once; frozen or empty slots
     * are left alone.
     */
    public fun expungeStaleEntry(i: Int) {
        while (true) {
            val staleValue = values.get(i)
            if (staleValue == null) return
            if (staleValue is Sentinel) return
            if (values.compareAndSet(i, staleValue, null)) {
                /* the value is gone, so the map shrinks by one */
                ConcurrentWeakMap.`_size$FU`.decrementAndGet(map)
                return
            }
            if (values.get(i) === staleValue) continue // continue looping on CAS failure
        }
    }
}
