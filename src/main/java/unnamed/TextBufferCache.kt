/*
 * Holds one of three payloads in buffer, chosen by kind: a growable CharArray used like a string
 * builder, a ChapterPage with a count, or a map from Coil memory-cache keys to lists of weakly
 * held bitmaps. Each method assumes the kind it works on and casts buffer to match. For the bitmap
 * map, size counts puts since the last sweep.
 */
package unnamed

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key as BitmapKey
import java.lang.ref.WeakReference

class TextBufferCache(
    val kind: Int
) {
    var buffer: Any? = null

    var size: Int = 0

    init {
        when (kind) {
            KIND_BITMAP_CACHE -> buffer = LinkedHashMap<BitmapKey, ArrayList<BitmapEntry>>()
        }
    }

    constructor(chapter: ChapterPage, size: Int) : this(KIND_CHAPTER_PAGE) {
        buffer = chapter
        this.size = size
    }

    /** Drops entries whose bitmaps have been garbage collected. */
    fun evictCleared() {
        size = 0
        @Suppress("UNCHECKED_CAST")
        val iterator = (buffer as LinkedHashMap<BitmapKey, ArrayList<BitmapEntry>>).values.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            if (list.size <= 1) {
                val bitmap = list.firstOrNull()?.bitmap?.get()
                if (bitmap == null) {
                    iterator.remove()
                }
                continue
            }
            val count = list.size
            var removed = 0
            // current corrects for earlier removals. With three entries where the first two are
            // cleared, i = 0 and i = 1 both look at index 0, and at i = 2 the survivor sits at
            // index 0.
            for (i in 0 until count) {
                val current = i - removed
                if (list[current].bitmap.get() == null) {
                    list.removeAt(current)
                    removed++
                }
            }
            if (list.isEmpty()) {
                iterator.remove()
            }
        }
    }

    fun ensureCapacity(paragraphIndex: Int, capacity: Int) {
        val required = paragraphIndex + capacity
        val current = buffer as CharArray
        if (current.size <= required) {
            // Grows when the array is not strictly longer than required, to at least twice the
            // offset: offset 10 plus 5 chars on a 15-char array gives a new length of 20.
            buffer = current.copyOf(required.coerceAtLeast(paragraphIndex * 2))
        }
    }

    fun recycle() {
        val pool = CharBufferPools.shared
        val chars = buffer as CharArray
        synchronized(pool) {
            val total = pool.charCount
            // The array joins the shared pool only while the pool's total stays below
            // CharBufferPoolConfig.maxChars; otherwise it is not kept.
            if (chars.size + total < CharBufferPoolConfig.maxChars) {
                pool.charCount = total + chars.size
                pool.buffers.addLast(chars)
            }
        }
    }

    /** Stores the bitmap under [key], keeping each list ordered by descending size. */
    @Synchronized
    fun put(key: BitmapKey, bitmap: Bitmap, extras: Map<String, Any>, bitmapSize: Int) {
        @Suppress("UNCHECKED_CAST")
        val cache = buffer as LinkedHashMap<BitmapKey, ArrayList<BitmapEntry>>
        val list = cache.getOrPut(key) { ArrayList() }
        val identityHashCode = System.identityHashCode(bitmap)
        val entry = BitmapEntry(identityHashCode, WeakReference(bitmap), extras, bitmapSize)
        val count = list.size
        var i = 0
        while (true) {
            if (i >= count) {
                list.add(entry)
                break
            }
            val existing = list[i]
            // Skips larger entries and inserts before the first of equal or smaller size. Sizes
            // 300, 200, 100 plus a new 200 give 300, new 200, 200, 100. The same bitmap found at
            // that point is replaced in place.
            if (bitmapSize < existing.size) {
                i++
                continue
            }
            if (existing.identityHashCode == identityHashCode && existing.bitmap.get() === bitmap) {
                list[i] = entry
            } else {
                list.add(i, entry)
            }
            break
        }
        // The check reads size before the increment, so a sweep runs on every eleventh put, and
        // evictCleared resets size to 0.
        if (size++ >= 10) {
            evictCleared()
        }
    }

    fun append(text: String) {
        val chunkSize = text.length
        if (chunkSize == 0) return
        ensureCapacity(size, chunkSize)
        text.toCharArray(buffer as CharArray, size, 0, text.length)
        size += chunkSize
    }

    override fun toString(): String {
        return if (kind == KIND_STRING_BUILDER) {
            String(buffer as CharArray, 0, size)
        } else {
            super.toString()
        }
    }

    companion object {
        private const val KIND_STRING_BUILDER = 0
        private const val KIND_CHAPTER_PAGE = 1
        private const val KIND_BITMAP_CACHE = 2
    }
}
