/*
 * Exercises RestrictedUserVideoFragment, the feed used when the video_feed_restricted_user
 * preference is set, against the StandInBackend rule. Each test hosts the fragment in a bare
 * FragmentActivity or in MainActivity. It locates the ViewPager2 by walking the view tree and
 * reaches page view holders through the pager's inner RecyclerView. waitFor steps the main looper
 * in 20 ms slices until a condition yields non-null, so network callbacks, posted work and timers
 * can land. The cases cover playback handoff and history, paging past 50 items, a coin-progress
 * round with its lucky-reward dialog, like and collect seen in the favourites tab, the one-time
 * swipe guide, and the coin button in MainActivity.
 */
package com.dradenor.drama.restrictedvideo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.databinding.ItemFollowDramaBinding
import com.dradenor.drama.dialog.guide.SwipeGuideDialogFragment
import com.dradenor.drama.restrictedvideo.feed.RestrictedUserVideoAdapter
import com.dradenor.drama.restrictedvideo.feed.RestrictedUserVideoFragment
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.favorite.FavoriteFragment
import com.dradenor.drama.ui.home.DramaViewModel
import com.dradenor.drama.ui.main.MainActivity
import com.dradenor.drama.widget.CoinTaskView
import com.yangui.qiflfkklucky.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInBackend

/** The restricted user's tab 0 on the backend stand-in: the server's videos, one playing at a time, history, paging on. */
@RunWith(RobolectricTestRunner::class)
class RestrictedUserVideoFragmentTest {
    @get:Rule
    val backend = StandInBackend()

    /**
     * Returns the first non-null value the lambda yields. Once five seconds of wall-clock time
     * have passed, check throws IllegalStateException. Each round also moves the looper clock 20
     * ms forward, so waiting fires scheduled timers too.
     */
    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "condition not reached" }
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search: returns the view itself if it is a ViewPager2, otherwise the first match
     * among its children in child order, or null if the tree has none.
     */
    private fun find(v: View): ViewPager2? = v as? ViewPager2 ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun feedPlaysTheCurrentVideoPausesThePreviousRecordsHistoryAndPagesOn() {
        // The flag is written before the fragment is added, so it is already set when the fragment
        // starts.
        SpUtils.putBoolean("video_feed_restricted_user", true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RestrictedUserVideoFragment()).commitNow()
        val pager = find(activity.window.decorView)!!
        // The first child of ViewPager2 is its internal RecyclerView, and that is where page view
        // holders are kept.
        val list = pager.getChildAt(0) as RecyclerView
        fun holder(i: Int) = waitFor { list.findViewHolderForAdapterPosition(i) as RestrictedUserVideoAdapter.ViewHolder? }

        // takeIf maps a count of 0 to null, so this waits until the first page of 50 has been
        // bound to the adapter.
        assertEquals(50, waitFor { pager.adapter!!.itemCount.takeIf { it > 0 } })
        val first = holder(0).playerUnit
        // The shadow VideoView never prepares media by itself. Calling its stored prepared
        // listener is what lets the unit start.
        shadowOf(first.videoView).onPreparedListener.onPrepared(null)
        assertTrue(first.isPlaying())
        // 2001 is the id of the feed's first item as the backend serves it.
        assertEquals(2001L, first.currentVideo)

        // Eight seconds of looper time pass while item 0 plays, before the swipe ends its watch.
        // The history check below expects 2001 to be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        pager.setCurrentItem(1, true)
        val second = holder(1).playerUnit
        // shouldPlay turning true means the controller has handed playback to page 1. Only then is
        // page 0 checked as paused.
        waitFor { second.shouldPlay.takeIf { it } }
        assertFalse(first.isPlaying())
        // the feed's history request and this fetch race to the server: fetch until it has landed
        val history = waitFor { DramaViewModel().fetchHistoryList(1).apply { observeForever { } }.let { h -> waitFor { h.value } }.ifEmpty { null } }
        assertEquals(listOf(2001L), history.map { it.dramaId })

        // Jumping to item 48 of 50 is expected to request page 2, which grows the list from 50 to
        // 60.
        pager.setCurrentItem(48, true)
        assertEquals(60, waitFor { pager.adapter!!.itemCount.takeIf { it > 50 } })
    }

    @Test
    fun aFullCoinProgressRoundWhileTheVideoPlaysSubmitsTheCoinTask() {
        SpUtils.putBoolean("video_feed_restricted_user", true)
        TaskManager.userAccountState.value = null // the wallet of an earlier test's server
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RestrictedUserVideoFragment()).commitNow()
        val coins = activity.findViewById<CoinTaskView>(R.id.coin_task_view)!!
        waitFor { coins.takeIf { it.visibility == View.VISIBLE } } // the server's coin-progress task reached the feed
        val list = find(activity.window.decorView)!!.getChildAt(0) as RecyclerView
        val first = waitFor { list.findViewHolderForAdapterPosition(0) as RestrictedUserVideoAdapter.ViewHolder? }.playerUnit
        // Preparing item 0 starts its watch, which the coin round's timer runs against.
        shadowOf(first.videoView).onPreparedListener.onPrepared(null)

        // idleFor runs every timer due within 31 seconds of looper time; the test expects one full
        // round and its submit to fall inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val progress = coins.binding.progressTimer
        // a new round starts only once the server accepted the coin task (CoinTaskSubmitAction's result)
        waitFor { progress.takeIf { it.elapsedMs < it.durationMs } }
        // An accepted coin task raises the balance to at least 50.
        assertTrue(TaskManager.userAccountFlow.value!!.coinBalance >= 50.0)

        // the round also claims the lucky reward; closing its dialog finishes the lucky reward task
        val feed = activity.supportFragmentManager.fragments.single()
        waitFor { feed.childFragmentManager.findFragmentByTag("LuckyRewardDialogFragment") }.requireView().findViewById<View>(R.id.btn_close)!!.performClick()
        // Polls until the key_has_finish_lucky_reward_task flag reads true after the close.
        waitFor { SpUtils.getBoolean("key_has_finish_lucky_reward_task", false).takeIf { it } }
    }

    /**
     * Shared setup for the later tests: sets the restricted flag, adds a fresh feed, and returns
     * it together with the position-0 holder once that holder is bound.
     */
    private fun feed(): Pair<RestrictedUserVideoFragment, RestrictedUserVideoAdapter.ViewHolder> {
        SpUtils.putBoolean("video_feed_restricted_user", true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val feed = RestrictedUserVideoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        val list = find(activity.window.decorView)!!.getChildAt(0) as RecyclerView
        return feed to waitFor { list.findViewHolderForAdapterPosition(0) as RestrictedUserVideoAdapter.ViewHolder? }
    }

    @Test
    fun aLikeShowsTheServersCountASecondTapTakesItBackAndCollectTurnsTheIconAndTheFavoritesTabShowsItsTitle() {
        val page = feed().second.binding
        // The server sends 101 likes for the first item. A like raises it to 102, and a second tap
        // brings it back to 101.
        assertEquals("101", page.tvLikeCount.text.toString())
        page.llLike.performClick()
        waitFor { page.tvLikeCount.text.toString().takeIf { it == "102" } }
        page.llLike.performClick()
        waitFor { page.tvLikeCount.text.toString().takeIf { it == "101" } }
        page.llCollect.performClick()
        // The drawable's source resource id shows which icon is displayed. Waiting for
        // icon_video_collect means the page has switched to the collected state.
        waitFor { shadowOf(page.ivCollect.drawable).createdFromResId.takeIf { it == R.mipmap.icon_video_collect } }

        val favorites = FavoriteFragment()
        // A second activity hosts FavoriteFragment, which loads the favourites list after the
        // collect above.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, favorites).commitNow()
        val list = favorites.binding!!.rvList
        waitFor { favorites.adapter.itemCount.takeIf { it == 1 } }
        // The list is measured and laid out by hand so the item that arrived after setup is bound
        // to a child view before it is read.
        list.measure(0, 0); list.layout(0, 0, 1080, 600)
        val card = ItemFollowDramaBinding.bind(list.getChildAt(0))
        // 短视频1 and 全1集 show the collected short video listed as a drama with a single episode.
        assertEquals("短视频1", card.tvTitle.text.toString())
        assertEquals("全1集", card.tvEpisode.text.toString())
    }

    @Test
    fun theSwipeGuideShowsOnceThoughTheVideoStartsAgain() {
        val (feed, page) = feed()
        shadowOf(page.playerUnit.videoView).onPreparedListener.onPrepared(null)
        page.itemView.performLongClick() // pause
        page.itemView.performLongClick() // play: the watch starts again
        // Commits any dialog shown through a posted transaction before the count.
        shadowOf(Looper.getMainLooper()).idle()
        // The watch started twice, yet exactly one SwipeGuideDialogFragment is in the child
        // manager.
        assertEquals(1, feed.childFragmentManager.fragments.count { it is SwipeGuideDialogFragment })
    }

    @Test
    fun theFeedsCoinHasNoEarnTabToOpenSoTheTabsStay() {
        SpUtils.putBoolean("video_feed_restricted_user", true)
        // MainActivity is used instead of a bare host so the coin view sits alongside the real tab
        // pager.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val coins = waitFor { main.findViewById<CoinTaskView>(R.id.coin_task_view) }
        // The tap on the coin icon must leave the pager on tab 0.
        coins.binding.ivCoin.performClick()
        assertEquals(0, main.binding.viewPager.currentItem) // not 收藏 (2)
    }
}
