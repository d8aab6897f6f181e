package unnamed

import android.webkit.MimeTypeMap

import coil.decode.DataSource

import java.io.File

import okio.FileSystem
import okio.Path.Companion.toOkioPath

class FileFetcher(val file: File) : Fetcher {

    override suspend fun fetch(): ImageCacheKey? {
        // The MIME type comes from the file extension and is null when unknown. The source is
        // tagged DISK.
        return ImageCacheKey(
            FileSource(file.toOkioPath(), FileSystem.SYSTEM, null, null),
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            DataSource.DISK
        )
    }
}
