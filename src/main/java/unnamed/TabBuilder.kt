package unnamed

import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import me.majiajie.pagerbottomtabstrip.PageNavigationView

/**
 * Collects the tabs of a bottom bar before they are put into it. Kind 1 (no bar): a native library
 * found in an APK, the open APK and the library's entry in it (AnalyticsReporter.findNativeLibrary).
 */
class TabBuilder(val navigationView: PageNavigationView?) {
    val items = ArrayList<TabItem>()
    var zipFile: ZipFile? = null
    var entry: ZipEntry? = null

    constructor(kind: Int) : this(null)

    fun addItem(item: TabItem): TabBuilder {
        items.add(item)
        return this
    }
}
