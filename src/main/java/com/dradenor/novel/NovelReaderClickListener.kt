/*
 * Routes a click on a reader control to one of three actions on the NovelReaderActivity it holds.
 * The chapter list reads the activity's page layout and current page. The settings dialog reads
 * the activity's shared preferences. Reloading runs in the activity's lifecycle scope. Both
 * dialogs call back into the activity, through jumpToPage or applyReaderSettings, so the listener
 * keeps no state of its own beyond the activity and the action code.
 */
package com.dradenor.novel

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dradenor.novel.ui.ChapterListDialog
import unnamed.ReaderSettingsDialog
import kotlinx.coroutines.launch

/**
 * Click handler for the reader controls: action 0 opens the chapter list,
 * 1 opens the reader settings, any other value loads the novel again.
 */
class NovelReaderClickListener(val activity: NovelReaderActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // If no page layout has been built yet, the click does nothing.
                val pageLayout = activity.pageLayout ?: return
                // List position equals chapter index, and each title carries the chapter's start page.
                val chapters = ArrayList(pageLayout.chapters.mapIndexed { index, chapter ->
                    chapter.chapterTitle to pageLayout.getChapterOffset(index)
                })
                ChapterListDialog(
                    activity,
                    chapters,
                    activity.currentPage,
                    activity.config
                ) { activity.jumpToPage(it) }.show()
            }
            1 -> {
                // Stored values are clamped before reaching the dialog, so a saved size of 30f
                // shows as 24f and a saved spacing of 1.0 shows as 1.3.
                val textSize = activity.getSharedPreferences("novel_reader_settings", Context.MODE_PRIVATE)
                    .getFloat("text_size_sp", 18f).coerceIn(16f, 24f)
                val lineSpacing = activity.getSharedPreferences("novel_reader_settings", Context.MODE_PRIVATE)
                    .getFloat("line_spacing", 1.55f).coerceIn(1.3f, 2.0f)
                // A missing key and a stored null both fall back to "day".
                val theme = activity.getSharedPreferences("novel_reader_settings", Context.MODE_PRIVATE)
                    .getString("theme", "day") ?: "day"
                ReaderSettingsDialog(
                    activity,
                    textSize,
                    lineSpacing,
                    theme,
                    activity.config
                ) { activity.applyReaderSettings() }.show()
            }
            else -> activity.lifecycleScope.launch {
                // The load runs in the activity's lifecycle scope, so it is cancelled when the
                // activity is destroyed.
                activity.loadNovelContent()
            }
        }
    }
}
