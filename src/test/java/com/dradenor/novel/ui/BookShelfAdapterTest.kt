/*
 * Binds one 4-chapter book into BookShelfAdapter after writing a saved chapter into the
 * reading-progress preferences, then reads back the reading badge.
 */
package com.dradenor.novel.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dradenor.novel.data.model.NovelBrief
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookShelfAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The badge text for a 4-chapter book after the reader saved [chapter], or null when hidden. */
    private fun badgeAfterReading(chapter: Int): String? {
        // Progress is stored under the book id plus "_chapter", and commit writes it before the
        // adapter binds.
        context.getSharedPreferences("novel_reading_progress", Context.MODE_PRIVATE).edit()
            .putInt("b1_chapter", chapter).commit()
        val adapter = BookShelfAdapter {}
        adapter.books.add(NovelBrief(id = "b1", title = "Book", chapters = 4))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        val badge = holder.itemView.findViewById<TextView>(R.id.tv_reading_badge)!!
        return if (badge.visibility == View.VISIBLE) badge.text.toString() else null
    }

    @Test
    fun readingBadgeShowsTheNextChapterOrFinished() {
        // Saved chapter 0 hides the badge. Saved chapter 2 shows the next chapter, 3. Saved
        // chapter 3, the last of 4, shows the finished text.
        assertEquals(null, badgeAfterReading(0))
        assertEquals("读到第 3 章", badgeAfterReading(2))
        assertEquals("已读完", badgeAfterReading(3))
    }
}
