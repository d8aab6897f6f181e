package unnamed

import okhttp3.MediaType
import okio.BufferedSource
import java.io.Closeable

/** A response body read once through [source]; see SourceResponseBody. */
abstract class BaseResponseBody : Closeable {
    abstract fun contentType(): MediaType?

    abstract fun source(): BufferedSource
}
