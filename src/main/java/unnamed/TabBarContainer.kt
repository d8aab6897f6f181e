/*
 * Lays out tab views in one row of equal widths and tracks which tab is selected. onMeasure splits
 * the width evenly among visible children, and onLayout places them side by side, mirrored for
 * right-to-left layouts. setSelect unchecks the old item, checks the new one, then runs each
 * registered action; type 0 actions move the MainActivity pager and home audio state to the new
 * tab.
 */
package unnamed

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.dradenor.drama.ui.main.MainActivity
import me.majiajie.pagerbottomtabstrip.PageNavigationView

class TabBarContainer(context: Context) : ViewGroup(context, null, 0), TabSelectable {
    @JvmField
    val items = ArrayList<TabItem>()
    @JvmField
    val actions = ArrayList<TabAction>()
    @JvmField
    var selected = -1
    @JvmField
    val pendingListeners = ArrayList<Any>()

    init {
        @Suppress("LeakingThis")
        layoutTransition = LayoutTransition()
    }

    fun getItemCount(): Int = items.size

    override fun getAccessibilityClassName(): CharSequence =
        TabBarContainer::class.java.name

    override fun getSelected(): Int = selected

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        val visibleCount = (0 until childCount).count { getChildAt(it).visibility != View.GONE }
        if (visibleCount == 0) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Integer division: 1080 px over 4 visible tabs gives each 270 px, and any remainder is
        // left over at the end.
        val childWidth = MeasureSpec.getSize(widthMeasureSpec) / visibleCount
        val childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
        // Children fill the height inside the vertical padding, clamped to 0 so padding larger
        // than the height cannot give a negative size.
        val childHeightSpec = MeasureSpec.makeMeasureSpec(
            maxOf(0, MeasureSpec.getSize(heightMeasureSpec) - paddingBottom - paddingTop),
            MeasureSpec.EXACTLY,
        )
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                child.measure(childWidthSpec, childHeightSpec)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var cumulativeWidth = 0
        val childCount = childCount
        val totalWidth = right - left
        val totalHeight = bottom - top
        val topPadding = paddingTop
        val bottomPadding = paddingBottom
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                // In RTL children go from the right edge leftwards: with width 1080 and 270 px
                // children, the first spans 810 to 1080 and the second 540 to 810.
                if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    child.layout(
                        totalWidth - cumulativeWidth - child.measuredWidth,
                        topPadding,
                        totalWidth - cumulativeWidth,
                        totalHeight - bottomPadding,
                    )
                } else {
                    child.layout(
                        cumulativeWidth,
                        topPadding,
                        cumulativeWidth + child.measuredWidth,
                        totalHeight - bottomPadding,
                    )
                }
                // Only visible children advance the offset, so GONE tabs leave no gap.
                cumulativeWidth += child.measuredWidth
            }
        }
    }

    override fun setSelect(index: Int) {
        val oldIdx = selected
        if (index == oldIdx) {
            // Re-selecting the current tab triggers no action.
            for (item in actions) {
                items[selected]
            }
            return
        }

        selected = index
        if (oldIdx >= 0) {
            items[oldIdx].setChecked(false)
        }
        // selected is already updated when this runs, so an index outside items throws here with
        // the new value kept and no action run.
        items[selected].setChecked(true)

        for (action in actions) {
            val idx = selected
            when (action.type) {
                0 -> {
                    val activity = action.target as MainActivity
                    val baseOffset = activity.getBaseTabOffset()
                    // Conditions are tested top to bottom and only the first match runs; an index
                    // matching none leaves the activity unchanged.
                    when {
                        // Tabs before the base offset use the true color flag; only index 0
                        // reports the home tab as shown, and every later branch reports it hidden.
                        idx < baseOffset -> {
                            activity.updateTabColors(idx, true)
                            activity.binding.viewPager.setCurrentItem(idx, false)
                            if (idx == 0) {
                                AudioPlayer.onHomeTabShown()
                            }
                        }
                        // Without a custom feed this compares against -1, which a valid index
                        // never equals, so this branch and the next are skipped.
                        idx == (if (activity.isCustomFeed) activity.getBaseTabOffset() else -1) -> {
                            activity.updateTabColors(idx, true)
                            activity.binding.viewPager.setCurrentItem(idx, false)
                            AudioPlayer.onHomeTabHidden()
                            // 刷新发现流内容
                            activity.discoverFragment?.let { fragment ->
                                fragment.page = 1
                                // With page 1 above, these reset paging state and empty the list
                                // before the loader shows, so the reload starts from a blank feed;
                                // nothing runs if the discover fragment is null.
                                fragment.isLoadingMore = false
                                fragment.isRefreshing = true
                                fragment.adapter.submitList(emptyList())
                                fragment.showLoading()
                                fragment.loadData(null)
                            }
                        }
                        idx == (if (activity.isCustomFeed) activity.getBaseTabOffset() + 1 else -1) -> {
                            activity.updateTabColors(idx, false)
                            activity.binding.viewPager.setCurrentItem(idx, false)
                            AudioPlayer.onHomeTabHidden()
                        }
                        idx == activity.getSelectedIndex() -> {
                            activity.updateTabColors(idx, false)
                            activity.binding.viewPager.setCurrentItem(idx, false)
                            AudioPlayer.onHomeTabHidden()
                        }
                        // Counts the base offset, two custom-feed tabs and one earn tab when
                        // present: base 3 with both gives 6, with neither gives 3.
                        idx == (activity.getBaseTabOffset() + (if (activity.isCustomFeed) 2 else 0) + (if (activity.shouldShowEarnTab()) 1 else 0)) -> {
                            activity.updateTabColors(idx, false)
                            activity.binding.viewPager.setCurrentItem(idx, false)
                            AudioPlayer.onHomeTabHidden()
                        }
                    }
                }
                else -> {
                    action.target as PageNavigationView
                }
            }
        }

        // Any registered listener fails the cast.
        val iterator = pendingListeners.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            throw ClassCastException()
        }
    }
}
