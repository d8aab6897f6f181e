package com.dradenor.novel.reader

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.ChapterIndex
import unnamed.ChapterPageView
import unnamed.PageStyle

/**
 * 全书分页阅读器的 [RecyclerView.Adapter]，每一页由一个 [ChapterPageView] 绘制。
 *
 * The adapter for the whole-book reading body; every page is drawn by one [ChapterPageView].
 *
 * @property bookPages 全书分页索引（全局页码 → 页面）。
 * @property configProvider 绑定时读取当前 [PageStyle] 的回调。
 * @property novelTitle 传给页面视图的小说标题。
 */
class NovelPagerAdapter(
    var bookPages: ChapterIndex,
    private val configProvider: () -> PageStyle,
    private val novelTitle: String,
) : RecyclerView.Adapter<NovelPagerAdapter.PageHolder>() {

    override fun getItemCount(): Int = bookPages.totalLength

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        // Each page fills the pager in both directions.
        val view = ChapterPageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // When no frame exists for the position the bind is skipped, so the view keeps the
        // chapter, page and style it was last bound with.
        val frame = bookPages.locate(position) ?: return
        holder.pageView.apply {
            chapter = frame.chapter
            pageIndex = frame.pageIndexInChapter
            // Style is read on every bind, so a style change reaches a page once it is rebound.
            style = configProvider()
            subtitle = novelTitle
            // Requests a redraw so the fields just set are drawn.
            invalidate()
        }
    }

    /**
     * 每个 ViewHolder 只持有一份 [ChapterPageView]。
     */
    class PageHolder(val pageView: ChapterPageView) : androidx.recyclerview.widget.RecyclerView.ViewHolder(pageView)
}
