/*
 * Value key for cached images. Two keys are equal when the source, the key string and the data
 * source all match. hashCode combines the same three fields with the usual 31 multiplier, and a
 * null key adds 0, so equal keys hash alike.
 */
package unnamed

import coil.decode.DataSource
import coil.decode.ImageSource

internal class ImageCacheKey(
    val request: ImageSource,
    val key: String?,
    val dataSource: DataSource,
) : CacheKeyBase() {

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is ImageCacheKey &&
                request == other.request &&
                key == other.key &&
                dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = request.hashCode()
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
