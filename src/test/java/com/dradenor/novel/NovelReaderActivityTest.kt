/*
 * Opens the reader on the "lamp-keeper" book, with or without a chapter extra, and checks paging,
 * the chapter list and the settings dialog. Pager items run through all chapters in one sequence,
 * so getChapterOffset(n) is the item where chapter n starts, and the current chapter follows from
 * the current item. Reading progress and reader settings are kept in shared preferences, which the
 * second open and the settings test read back.
 */
package com.dradenor.novel

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.novel.ui.ChapterListDialog
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ReaderSettingsDialog
import unnamed.ViewUtils

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NovelReaderActivityTest {

    private val app: Context = RuntimeEnvironment.getApplication()

    /**
     * A chapter of -1 names no chapter, so the reader starts where saved progress points, and at
     * item 0 when nothing is saved.
     */
    private fun open(chapter: Int): NovelReaderActivity {
        val intent = Intent(app, NovelReaderActivity::class.java)
            .putExtra("extra_novel_id", "lamp-keeper")
            .putExtra("extra_chapter_index", chapter)
        val activity = Robolectric.buildActivity(NovelReaderActivity::class.java, intent).setup().get()
        // pageLayout stays null until the book has loaded and been paged.
        waitFor { activity.pageLayout }
        return activity
    }

    /**
     * Depth-first search for the first RecyclerView under a view; it finds the chapter list inside
     * the dialog's decor view.
     */
    private fun recyclerIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun pagingForwardCrossesIntoTheNextChapterAndTheListJumps() {
        val reader = open(-1)
        val pager = reader.binding.readerPager
        assertEquals(0, pager.currentItem)
        val firstChapterPages = reader.pageLayout!!.chapters[0].pageLines.size
        assertTrue(firstChapterPages > 1)
        // One step per page of chapter 0 lands on the first page of chapter 1, and progress is
        // saved as the pair (1, 0).
        repeat(firstChapterPages) { pager.currentItem = pager.currentItem + 1 }
        assertEquals(1, reader.currentChapterIndex)
        assertEquals(1 to 0, ViewUtils.readProgress(app, "lamp-keeper"))

        reader.binding.btnChapters.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ChapterListDialog
        // The fourth row is chapter 3: picking it moves the pager to that chapter's first item and
        // closes the dialog.
        val row = waitFor { recyclerIn(dialog.window!!.decorView)?.getChildAt(3) }
        row.performClick()
        assertEquals(reader.pageLayout!!.getChapterOffset(3), pager.currentItem)
        assertEquals(3, reader.currentChapterIndex)
        assertFalse(dialog.isShowing)

        // Opened again without a chapter, the book resumes where it was left.
        assertEquals(3, open(-1).currentChapterIndex)
    }

    @Test
    fun largerTextGivesMorePagesAndStoredSettingsAreClamped() {
        // A stored spacing of 1.0 is below what the dialog allows, so it reads back as 1.3.
        app.getSharedPreferences("novel_reader_settings", Context.MODE_PRIVATE).edit()
            .putFloat("text_size_sp", 16f).putFloat("line_spacing", 1.0f).commit()
        val reader = open(2)
        assertEquals(reader.pageLayout!!.getChapterOffset(2), reader.binding.readerPager.currentItem)
        val pagesAt16 = reader.binding.readerPager.adapter!!.itemCount

        reader.binding.btnSettings.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ReaderSettingsDialog
        assertEquals(1.3f, dialog.lineSpacing)
        // Ten steps up from 16 stop at 24, and one step down from 1.3 stays at 1.3, so both values
        // are clamped. The larger text repaginates into more items, while the reader stays in
        // chapter 2.
        repeat(10) { dialog.findViewById<View>(R.id.btn_font_plus)!!.performClick() }
        dialog.findViewById<View>(R.id.btn_spacing_minus)!!.performClick()
        assertEquals(24f, dialog.fontSize)
        assertEquals(1.3f, dialog.lineSpacing)
        assertTrue(reader.binding.readerPager.adapter!!.itemCount > pagesAt16)
        assertEquals(2, reader.currentChapterIndex)

        // Night: the bars and the settings' values take the page's text colour, readable on its background.
        dialog.findViewById<View>(R.id.theme_night)!!.performClick()
        val night = app.getColor(R.color.novel_reader_night_text)
        assertEquals(night, reader.binding.btnBack.currentTextColor)
        reader.binding.btnSettings.performClick()
        val again = ShadowDialog.getLatestDialog() as ReaderSettingsDialog
        assertEquals(night, again.findViewById<TextView>(R.id.tv_font_size)!!.currentTextColor)
    }
}
