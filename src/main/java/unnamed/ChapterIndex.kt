/*
 * Maps a global position across a book's chapters to a chapter and a position inside that chapter.
 * The constructor builds a prefix-sum table of chapter start offsets from each chapter's pageLines
 * count. findChapter binary-searches that table, and locate turns the result into a PageFrame.
 */
package unnamed

class ChapterIndex(val chapters: List<ChapterPage>) {

    val offsets: IntArray = IntArray(chapters.size)
    val totalLength: Int

    /**
     * Chapters with 3, 0 and 5 lines give offsets 0, 3, 3 and a totalLength of 8.
     */
    init {
        var offset = 0
        for (i in chapters.indices) {
            offsets[i] = offset
            offset += chapters[i].pageLines.size
        }
        totalLength = offset
    }

    /**
     * Returns the last chapter whose start is not above the position, so with offsets 0, 3, 3
     * position 3 gives chapter 2, skipping the empty one; with no chapters it returns 0.
     */
    fun findChapter(globalCharOffset: Int): Int {
        var left = 0
        var right = chapters.size - 1
        var result = 0
        while (left <= right) {
            val mid = (left + right) / 2
            if (offsets[mid] <= globalCharOffset) {
                result = mid
                left = mid + 1
            } else {
                right = mid - 1
            }
        }
        return result
    }

    fun locate(globalCharOffset: Int): PageFrame? {
        // Any position outside 0 until totalLength gives null, and so does every position when
        // there are no chapters.
        if (globalCharOffset < 0 || globalCharOffset >= totalLength) return null
        val chapterIndex = findChapter(globalCharOffset)
        val chapter = chapters[chapterIndex]
        val charInChapter = globalCharOffset - offsets[chapterIndex]
        return PageFrame(chapter, charInChapter)
    }

    fun getChapterOffset(chapterIndex: Int): Int {
        return if (chapterIndex in offsets.indices) offsets[chapterIndex] else 0
    }
}

/** One page of the book: its chapter and the page's index within that chapter. */
class PageFrame(val chapter: ChapterPage, val pageIndexInChapter: Int)
