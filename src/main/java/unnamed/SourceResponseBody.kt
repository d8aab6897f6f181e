package unnamed

import okhttp3.MediaType
import okhttp3.internal.closeQuietly
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

class SourceResponseBody(
    source: BufferedSource?,
    // Used to open the stream when source is null.
    private val sourceProvider: (() -> BufferedSource)?,
    private val contentType: MediaType?,
) : BaseResponseBody() {

    private var source: BufferedSource? = source
    private var closed: Boolean = false

    // Never assigned, so a body created without a source or a source provider cannot be opened.
    private var file: Path? = null

    override fun contentType() = contentType

    /**
     * Both members lock the instance, so source() cannot hand out a stream while close() runs.
     */
    @Synchronized
    override fun source(): BufferedSource = when {
        // error throws IllegalStateException, so once closed the body cannot be reopened.
        closed -> error("closed")
        else -> source ?: (sourceProvider?.invoke() ?: FileSystem.SYSTEM.source(file!!).buffer()).also { source = it }
    }

    @Synchronized
    override fun close() {
        closed = true
        source?.closeQuietly()
    }
}
