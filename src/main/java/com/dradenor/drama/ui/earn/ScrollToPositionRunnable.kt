/*
 * Scrolls the earn list so a given item sits at the top, then runs the fragment's optional
 * timed-section fallback.
 */
package com.dradenor.drama.ui.earn

import androidx.recyclerview.widget.LinearLayoutManager

class ScrollToPositionRunnable(
    val fragment: BaseEarnFragment,
    val position: Int,
) : Runnable {


    override fun run() {
        val earnRecyclerView = fragment.binding.recyclerView
        val fallbackOnMissingSection = fragment.timedSectionScrollFallback
        // A negative position means there is no target row, so the code skips scrolling and runs
        // only the fallback.
        if (position < 0) {
            fallbackOnMissingSection?.invoke()
            return
        }

        // Only a LinearLayoutManager offers scrolling with an offset; any other manager gets the
        // fallback instead.
        val layoutManager = earnRecyclerView.layoutManager as? LinearLayoutManager
        if (layoutManager == null) {
            fallbackOnMissingSection?.invoke()
            return
        }

        // Offset 0 aligns the item's top with the list's top edge.
        layoutManager.scrollToPositionWithOffset(position, 0)
        // 滚动在下一次布局时才生效，回调放到消息队列中延后执行
        if (fallbackOnMissingSection != null) {
            earnRecyclerView.post(fallbackOnMissingSection)
        }
    }


}
