/*
 * Routes pull-to-refresh, load-more and tab events to whichever screen target holds. type chooses
 * the screen: 1 for ProfileHistoryListFragment, 3 for SearchActivity, and any other value for
 * TheaterFragment. Each handler casts target with as, so a null target or one of another type
 * throws. The tab methods treat target as a TabBarContainer, and pausePlayer treats it as a
 * RestrictedUserVideoPlayActivity.
 */
package unnamed

import com.dradenor.drama.restrictedvideo.play.RestrictedUserVideoPlayActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.dradenor.drama.ui.profile.ProfileHistoryListFragment
import com.dradenor.drama.ui.search.SearchActivity
import com.dradenor.drama.ui.theater.TheaterFragment

class RefreshHandler(
    var target: Any? = null,
    val type: Int = 0
) : TabSelectable, OnRefreshLoadMoreListener, OnItemSelectListener {
    override fun onProgress(currentTime: Long, duration: Long) {}
    override fun onSeekComplete(currentTime: Long) {}
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (type == 1) {
            val fragment: ProfileHistoryListFragment = target as ProfileHistoryListFragment
            // Load-more bumps the page counter before fetching, so the loader sees the next page
            // number. Refresh instead resets it to 1 and passes true rather than false to
            // loadData.
            fragment.pageIndex++
            fragment.loadData(false)
        } else if (type == 3) {
            val activity: SearchActivity = target as SearchActivity
            activity.page++
            activity.search()
        } else {
            val fragment: TheaterFragment = target as TheaterFragment
            fragment.page++
            if (fragment.category?.name == "推荐") {
                TheaterFragment.loadRecommended(fragment)
            } else {
                TheaterFragment.loadCategory(fragment)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (type == 1) {
            val fragment: ProfileHistoryListFragment = target as ProfileHistoryListFragment
            fragment.pageIndex = 1
            fragment.loadData(true)
        } else if (type == 3) {
            val activity: SearchActivity = target as SearchActivity
            activity.page = 1
            activity.search()
        } else {
            val fragment: TheaterFragment = target as TheaterFragment
            fragment.page = 1
            if (fragment.category?.name == "推荐") {
                TheaterFragment.loadRecommended(fragment)
            } else {
                TheaterFragment.loadCategory(fragment)
            }
        }
    }

    override fun getSelected(): Int {
        return (target as TabBarContainer).getSelected()
    }

    override fun onItemChanged(selected: Int, position: Long) {
    }

    /**
     * The selected argument is unused, and a null playerUnit makes this a no-op.
     */
    override fun pausePlayer(selected: Long) {
        (target as RestrictedUserVideoPlayActivity).playerUnit?.pause()
    }

    override fun setSelect(selected: Int) {
        ((target) as TabBarContainer).setSelect(selected)
    }

    fun addItem(item: TabAction) {
        (target as TabBarContainer).actions.add(item)
    }

}
