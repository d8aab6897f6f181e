package unnamed

import android.text.StaticLayout

/**
 * pageLines has an unchecked element type, so readers must cast each entry.
 */
class ChapterPage(val chapterIndex: Int, val chapterTitle: String, val layout: StaticLayout, val pageLines: ArrayList<*>)
