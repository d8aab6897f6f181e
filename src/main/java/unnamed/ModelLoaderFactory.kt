/*
 * Picks a loader by the type code fixed at construction and casts data to the class that code
 * expects, so data of the wrong class throws ClassCastException. Codes 0 and 3, and any code not
 * listed, give a UriLoader, or null when the Uri is rejected. Codes 1, 2 and 4 wrap in-memory
 * data, and code 5 wraps a File.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer

/**
 * Creates the [Loader] for one kind of source data, chosen by [type].
 */
class ModelLoaderFactory(@JvmField val type: Int) : LoaderFactory {

    override fun create(data: Any, options: LoadOptions): Loader? {
        when (type) {
            0 -> {
                val uri = data as Uri
                return if (!UriChecks.isSupported(uri)) null else UriLoader(uri, options, 0)
            }
            1 -> {
                val bitmap = data as Bitmap
                return InMemoryLoader(bitmap, options, 0)
            }
            2 -> {
                val buffer = data as ByteBuffer
                return InMemoryLoader(buffer, options, 1)
            }
            3 -> {
                val uri = data as Uri
                // Only content Uris pass; for example, a file Uri yields null.
                return if (uri.scheme != "content") null else UriLoader(uri, options, 1)
            }
            4 -> {
                val drawable = data as Drawable
                return InMemoryLoader(drawable, options, 2)
            }
            5 -> {
                val file = data as File
                // options are not passed on for files.
                return FileLoader(file)
            }
            else -> {
                val uri = data as Uri
                return if (uri.scheme != "android.resource") null else UriLoader(uri, options, 2)
            }
        }
    }
}
