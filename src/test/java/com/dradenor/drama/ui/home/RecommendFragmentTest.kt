package com.dradenor.drama.ui.home

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.config.DJXHolder
import com.dradenor.drama.ui.home.recommend.RecommendDramaAdapter
import com.dradenor.drama.ui.home.recommend.RecommendFragment
import com.dradenor.drama.ui.main.MainActivity
import com.dradenor.drama.ui.play.DramaPlayActivity
import com.dradenor.drama.ui.resetDjxSdk
import com.dradenor.novel.waitFor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInBackend
import unnamed.AppClock
import unnamed.TabBarContainer
import com.yangui.qiflfkklucky.R

/** The 首页 tab: dramas from the drama SDK's recommendation, their info from the server, and a card's actions. */
@RunWith(RobolectricTestRunner::class)
class RecommendFragmentTest {
    @get:Rule
    val backend = StandInBackend()

    @After
    fun stop() = resetDjxSdk()

    @Test
    fun feedListsRecommendedDramasAndACardLikesAndOpensThePlayer() {
        DJXHolder.init(RuntimeEnvironment.getApplication(), true, null)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RecommendFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = waitFor { fragment.videoAdapter.currentList.takeIf { it.isNotEmpty() } }
        assertEquals(10, list.size)
        val pager = fragment.binding!!.videoPager.getChildAt(0) as RecyclerView
        val holder = waitFor { pager.findViewHolderForAdapterPosition(0) as? RecommendDramaAdapter.ViewHolder }
        val id = list[0].id

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click throttle
        holder.binding.layoutInfoView.llPrizeContent.performClick()
        val info = DramaViewModel().fetchDramaInfo(id, "csj")
        info.observeForever { }
        assertTrue(waitFor { info.value?.takeIf { it.isLike } }.isLike)

        holder.binding.playerContainer.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DramaPlayActivity::class.java.name, started.component!!.className)
        assertEquals(list[0].shortplay.shortplayId, started.getLongExtra("DRAMA_ID", 0))
    }

    /** TaskCheckTimer counts the seconds a feed drama plays on 首页 on top of today's earlier ones; 赚钱's watch-short card shows them. */
    @Test
    fun aMinuteOfTheFeedShowsOnTheEarnTab() {
        // half a minute watched earlier today, restored as a restart's splash restores it
        SpUtils.putLong("today_watch_time_key", 30_000); AppClock.changeDate(); AppClock.start()
        // a returning user: preference saved, red packet done, swipe guide seen (their dialogs pause the feed)
        SpUtils.putBoolean("key_has_set_preference", true)
        SpUtils.putBoolean("key_new_user_red_packet_done", true)
        SpUtils.putBoolean("key_swipe_guide_shown", true)
        DJXHolder.init(RuntimeEnvironment.getApplication(), true, null)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        val tabs = main.binding.bottomNavigation.getChildAt(0) as TabBarContainer
        tabs.getChildAt(0).performClick()
        val feed = main.supportFragmentManager.fragments.filterIsInstance<RecommendFragment>().single()
        waitFor { feed.guideVisible.takeIf { it } } // a drama plays
        // play up to the first whole minute (each looper second runs at most one tick of the timer; a reset there ends it too)
        repeat(240) { if (AppClock.todaySec in 30 until 60) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        tabs.getChildAt(2).performClick()
        val extra = main.findViewById<TextView>(R.id.tv_watch_short_extra)!!
        waitFor { extra.text.toString().takeIf { it == "今日已看1分钟" } }
        screen.pause().stop().destroy() // its feed and timer go before the next test's screens
    }
}
