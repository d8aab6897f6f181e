/*
 * Lists table-of-contents entries, each a chapter name with its zero-based start page, and
 * highlights the chapter that contains the current page; a tap reports that chapter's start page
 * through onClick.
 */
package com.dradenor.novel.ui

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.yangui.qiflfkklucky.R
import unnamed.PageStyle

/** 目录 */
class ChapterAdapter(
    private val chapters: ArrayList<Pair<String, Int>>,
    private val currentPage: Int,
    private val config: PageStyle,
    private val onClick: (Int) -> Unit,
) : RecyclerView.Adapter<ChapterAdapter.Holder>() {

    override fun getItemCount(): Int = chapters.size

    /** 目录 onCreateViewHolder */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val textView = TextView(parent.context).apply {
            textSize = 14f
            setPadding(50, 22, 50, 22)
        }
        return Holder(textView, config, onClick)
    }

    /** 目录 onBindViewHolder */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (name, page) = chapters[position]
        // Entries must be in ascending start-page order, and the last entry has no upper bound.
        // With starts 0, 12 and 30 and a currentPage of 15, only the second entry matches.
        val nextPageStart = chapters.getOrNull(position + 1)?.second ?: Int.MAX_VALUE
        val isCurrentChapter = page <= currentPage && currentPage < nextPageStart
        holder.textView.apply {
            val c =
                if (isCurrentChapter) ContextCompat.getColor(
                    context, R.color.novel_tab_text_selected
                )
                else holder.config.normalColor
            setTextColor(c)
            // Style 1 is bold and 0 is normal, so only the current chapter is bold.
            setTypeface(Typeface.DEFAULT, if (isCurrentChapter) 1 else 0)
            // The start page is shown one-based.
            text = "$name  (第 ${page + 1} 页)"
            setOnClickListener { holder.onClick(page)
            }
        }
    }

    /** 目录 Holder */
    class Holder(
        val textView: TextView,
        val config: PageStyle,
        val onClick: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(textView) {
        companion object {

            const val UNSET_INDEX = 0

        }
    }
}
