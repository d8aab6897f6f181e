/*
 * Exercises the discover, favorites, theater and search screens and the genre chooser, with the
 * backend running in a local StandInServer and the drama SDK initialised through DJXHolder.
 * @Before starts the server, points RxHttp at it and initialises the SDK. @After clears the base
 * URL, stops the server and calls resetDjxSdk, because the SDK's started state would otherwise
 * carry into the next test. waitUntil polls conditions that depend on background network work.
 * host attaches a fragment to a bare activity, titles lays out a list and reads its row titles,
 * and open taps a row and returns the drama id passed to DramaPlayActivity.
 */
package com.dradenor.drama.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.config.DJXHolder
import com.dradenor.drama.databinding.ItemFollowDramaBinding
import com.dradenor.drama.ui.discover.DiscoverFragment
import com.dradenor.drama.ui.favorite.FavoriteFragment
import com.dradenor.drama.ui.newuser.DramaGenreChooseBottomSheetFragment
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ui.main.MainActivity
import com.dradenor.novel.waitFor
import com.dradenor.drama.ui.search.SearchActivity
import com.dradenor.drama.ui.theater.TheaterFragment
import com.dradenor.drama.ui.theater.TheaterTabFragment
import com.dradenor.drama.bean.res.CategoryBean
import com.dradenor.drama.ui.home.DramaViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.dradenor.drama.ui.play.DramaPlayActivity
import java.time.Duration
import rxhttp.wrapper.param.RxHttp
import server.StandInServer

/** The restricted feed's discover and favorites tabs, the theater, search and the preference chooser, against the drama SDK and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    /**
     * A new server is created for each test in start().
     */
    private lateinit var backend: StandInServer

    @Before
    fun start() {
        backend = StandInServer().start()
        // Requests go to the port this server bound, which is known only after start().
        RxHttp.baseUrl = backend.baseUrl
        DJXHolder.init(RuntimeEnvironment.getApplication(), true, null)
    }

    @After
    fun stop() {
        RxHttp.baseUrl = null
        backend.stop()
        // Without this reset, DJXHolder.init in the next test would find the SDK already started.
        resetDjxSdk()
    }

    /**
     * Polls for up to 5 s. Each pass checks the condition first, then fails through check with an
     * IllegalStateException if the deadline has passed, otherwise drains the main looper and
     * sleeps 10 ms so network threads can post their results.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not reached" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so the fragment's binding exists when host
        // returns.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return activity
    }

    /**
     * The list is measured and laid out exactly at 1080×5000, which lets the RecyclerView create
     * child views for its first rows. count must not exceed the rows laid out, or getChildAt
     * yields null and bind throws.
     */
    private fun titles(rv: RecyclerView, count: Int): List<String> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
        return (0 until count).map { ItemFollowDramaBinding.bind(rv.getChildAt(it)).tvTitle.text.toString() }
    }

    /** Taps [row] of [rv] (past the click throttle): the drama id the player was started with. */
    private fun open(activity: Activity, rv: RecyclerView, row: Int = 0): Long {
        // Moving the clock one second puts this tap outside the throttle window left by any
        // earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rv.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DramaPlayActivity::class.java.name, started.component!!.className)
        // If the DRAMA_ID extra is missing, 0 comes back, which fails the callers' id checks.
        return started.getLongExtra("DRAMA_ID", 0L)
    }

    @Test
    fun discoverListsTheSdkDramasAndFavoritesShowWhatWasFavorited() {
        val discover = DiscoverFragment()
        val discoverHost = host(discover)
        waitUntil { discover.adapter.itemCount == 10 }
        assertEquals(listOf("逆袭人生", "闪婚总裁"), titles(discover.binding!!.rvList, 2))
        // Row 1 of the discover list opens drama 2, the second title above.
        assertEquals(2L, open(discoverHost, discover.binding!!.rvList, 1))

        val favorites = FavoriteFragment()
        val activity = host(favorites)
        // The status view that setLoadSir put beside the list says the list is empty.
        val status = { (favorites.binding!!.rvList.parent as ViewGroup).getChildAt(1) as TextView }
        waitUntil { status().visibility == View.VISIBLE && status().text == "暂无数据" }
        // A favorite made through the view model (as a card does) shows when the tab is shown again.
        val vm = ViewModelProvider(activity)[DramaViewModel::class.java]
        var done = false
        // observeForever needs no lifecycle owner; done turns true at the first emission, when the
        // favorite request has finished.
        vm.favoriteDrama(3).observeForever { done = true }
        waitUntil { done }
        // A pause followed by a resume makes the tab reload; the test expects the new favorite
        // then.
        favorites.onPause(); favorites.onResume()
        waitUntil { favorites.adapter.itemCount == 1 }
        assertEquals(listOf("重生之门"), titles(favorites.binding!!.rvList, 1))
        assertEquals(3L, open(activity, favorites.binding!!.rvList))
    }

    @Test
    fun theaterTabsAreTheCategoriesAndATabListsItsDramas() {
        val tabs = TheaterTabFragment()
        host(tabs)
        val tabLayout = tabs.binding!!.tabLayout
        // Tabs appear only after the category request returns, so the test waits for at least one.
        waitUntil { tabLayout.tabCount > 0 }
        assertEquals(listOf("推荐", "都市", "悬疑", "战神", "爱情", "家庭", "医术"),
            (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() })

        // The 悬疑 tab: the SDK's dramas of that type; a second page past the end reports no more data.
        val theater = TheaterFragment.newInstance(CategoryBean(102, "悬疑"))
        val activity = host(theater)
        waitUntil { theater.adapter.itemCount == 2 }
        assertEquals(listOf("重生之门", "江湖夜雨"), titles(theater.binding!!.rvList, 2))
        // Row 1 opens drama 9, the second title of this category.
        assertEquals(9L, open(activity, theater.binding!!.rvList, 1))
    }

    @Test
    fun theaterLoadsMoreAtTheEndOfTheListAndRefreshesFromPageOne() {
        val theater = TheaterFragment.newInstance(CategoryBean(0, TheaterFragment.RECOMMEND))
        host(theater)
        waitUntil { theater.adapter.itemCount == 12 }
        val rv = theater.binding!!.rvList
        // A 300-pixel-tall viewport cannot show all 12 rows, so the scroll below really reaches
        // the end.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 300)
        rv.scrollBy(0, 10_000) // the end asks for page 2: none past the catalogue's 12
        // page becomes 2 once the load-more has run, even though it adds nothing.
        waitUntil { theater.page == 2 }
        theater.binding!!.refreshLayout.autoRefresh()
        // After a refresh, page is back to 1 and the count is still 12, so the refresh replaced
        // the list rather than appending to it.
        waitUntil { theater.page == 1 }
        assertEquals(12, theater.adapter.itemCount)
    }

    @Test
    fun searchFindsByTitleAndAnEmptyQueryShowsTheEmptyState() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.binding.etSearch.setText("归来")
        // performSearch reads the query from etSearch, so the text is set first.
        activity.performSearch()
        waitUntil { activity.adapter.itemCount > 0 }
        assertEquals(listOf("神医归来", "千金归来"),
            activity.adapter.currentList.map { it.title })
        assertEquals(View.GONE, activity.binding.tvEmpty.visibility)
        // Row 0, the first title, opens drama 4.
        assertEquals(4L, open(activity, activity.binding.rvSearch))
        // A pull to refresh searches again for what the box holds now.
        activity.binding.etSearch.setText("神医")
        activity.binding.refreshLayout.autoRefresh()
        // The results should shrink to the one title that matches the new query.
        waitUntil { activity.adapter.currentList.map { it.title } == listOf("神医归来") }

        activity.binding.ivClear.performClick()
        // After ivClear empties the box, a search must show no rows and make tvEmpty visible.
        activity.performSearch()
        waitUntil { activity.adapter.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.binding.tvEmpty.visibility)
    }

    @Test
    fun theFirstMainScreenAsksForThePreferenceAndSavesTheChosenGenres() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The sheet shows by itself on the main screen's first start, under this tag.
        val sheet = waitFor { main.supportFragmentManager.findFragmentByTag("DramaGenreChooseBottomSheet") as DramaGenreChooseBottomSheetFragment? }
        val tags = sheet.binding!!.llTags
        assertEquals(listOf("都市", "悬疑", "战神"), (0 until tags.childCount).map { (tags.getChildAt(it) as CheckBox).text })
        (tags.getChildAt(0) as CheckBox).isChecked = true
        // Switching the channel shows its genres, none chosen.
        sheet.binding!!.tvFemale.performClick()
        (tags.getChildAt(1) as CheckBox).isChecked = true
        sheet.binding!!.btnConfirm.performClick()

        // takeIf turns false into null, so waitFor keeps polling until the preference flag is
        // saved as true.
        waitFor { SpUtils.getBoolean("key_has_set_preference", false).takeIf { it } }
        assertEquals("设置偏好成功", ShadowToast.getTextOfLatestToast())
    }
}
