/*
 * Shows a chapter picker as a dialog anchored to the bottom of the screen, with the whole layout
 * built in code in onCreate. A bold title sits above a RecyclerView whose rows come from
 * ChapterAdapter, given the chapters, the current index and the theme colors. Row taps go to a
 * ChapterJumpListener that is given this dialog. onJump is the public callback the dialog carries.
 */
package com.dradenor.novel.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yangui.qiflfkklucky.R
import unnamed.PageStyle

class ChapterListDialog(
    private val context: Context,
    private val chapters: ArrayList<Pair<String, Int>>,
    private val chapterIndex: Int,
    private val theme: PageStyle,
    val onJump: (Int) -> Unit
) : Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the gravity changes here, so the window keeps its theme's size.
        window?.let { w ->
            w.setGravity(Gravity.BOTTOM)
        }

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(theme.backgroundColor)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        val title = TextView(context).apply {
            text = context.getString(R.string.novel_chapters)
            textSize = 15f
            setTextColor(theme.textColor)
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            // These padding values are raw pixels, not dp, so they look smaller on denser screens.
            setPadding(40, 32, 40, 16)
        }
        container.addView(title)

        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ChapterAdapter(chapters, chapterIndex, theme, ChapterJumpListener(this@ChapterListDialog))
            setBackgroundColor(theme.backgroundColor)
            addItemDecoration(ChapterItemDecoration())
            // Scroll to current chapter
            val idx = chapters.indexOfLast { it.second <= chapterIndex }.takeIf { it >= 0 } ?: 0
            // idx is the last entry whose second value is at most chapterIndex. For example,
            // seconds 0, 5 and 12 with chapterIndex 7 give 1. If none qualify, it falls back to 0.
            scrollToPosition(idx)
        }

        // The list wraps its content, so a short chapter list keeps the bottom dialog short.
        container.addView(recyclerView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        // The dialog shows only the views attached by this call.
        setContentView(container)
    }
}
