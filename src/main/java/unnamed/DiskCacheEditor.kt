/*
 * Edits one disk cache entry while holding the cache's lock. file(index) marks that slot written
 * and returns its path, creating the file first if needed. complete(success) ends the edit, and
 * after it both methods throw.
 */
package unnamed

import coil.disk.DiskLruCache
import okio.Path

class DiskCacheEditor(
    val diskCache: DiskLruCache,
    val entry: DiskCacheEntry
) {
    var closed = false
    val written = BooleanArray(2)

    fun complete(success: Boolean) {
        synchronized(diskCache) {
            if (closed) throw IllegalStateException("editor is closed")

            // Only the entry's current editor is handed to DiskLruCache.a; a stale editor is still
            // marked closed.
            if (entry.currentEditor == this) {
                DiskLruCache.a(diskCache, this, success)
            }
            closed = true
        }
    }

    fun file(index: Int): Path {
        synchronized(diskCache) {
            if (closed) throw IllegalStateException("editor is closed")

            written[index] = true
            val dirtyFile = entry.files[index]
            val fileSystem = diskCache.fileSystem
            // Make sure the file exists so callers can open it
            if (!fileSystem.exists(dirtyFile)) {
                IoUtils.closeQuietly(fileSystem.sink(dirtyFile))
            }
            return dirtyFile
        }
    }
}
