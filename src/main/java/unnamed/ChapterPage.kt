package unnamed

import android.text.StaticLayout

/**
 * pageLines holds, per page of the chapter, the range of layout lines drawn on it.
 */
class ChapterPage(val chapterIndex: Int, val chapterTitle: String, val layout: StaticLayout, val pageLines: ArrayList<IntRange>)
