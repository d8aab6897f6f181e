/*
 * Lets Coil load an image from a local file. The file is streamed through the system file system,
 * its MIME type is looked up from the extension (null when unknown), and the data is marked as
 * coming from disk.
 */
package unnamed

import android.webkit.MimeTypeMap

import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult

import java.io.File

import okio.FileSystem
import okio.Path.Companion.toOkioPath

class FileFetcher(val file: File) : Fetcher {

    override suspend fun fetch(): FetchResult? {
        return SourceResult(
            ImageSource(file.toOkioPath(), FileSystem.SYSTEM, null, null),
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            DataSource.DISK
        )
    }
}
