/*
 * Exercises the profile tab against the backend rule. History entries are first added through
 * DramaViewModel.addHistory and waited on until their LiveData emits. The ProfileFragment is then
 * either added to a bare FragmentActivity or reached through MainActivity's fourth bottom tab via
 * profileTab. Tests drive everything by clicks and check started intents, adapter counts and the
 * settings and feedback screens. RecyclerViews are measured and laid out by hand so that view
 * holders exist for the positions the tests click.
 */
package com.dradenor.drama.ui.profile

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.bean.req.AddHistoryReq
import com.dradenor.drama.restrictedvideo.play.RestrictedUserVideoPlayActivity
import com.dradenor.drama.ui.home.DramaViewModel
import com.dradenor.drama.ui.main.MainActivity
import com.dradenor.drama.ui.profile.settings.FeedbackActivity
import com.dradenor.drama.ui.profile.settings.SettingsActivity
import com.yangui.qiflfkklucky.R
import com.dradenor.novel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInBackend
import unnamed.TabBarContainer

/** The 我的 tab against the backend stand-in: the server's user in the header, the watched video in the history list, its paging and delete; its settings and feedback pages. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @get:Rule
    val backend = StandInBackend()


    @Test
    fun headerShowsTheServerUserAndHistoryOpensTheWatchedVideo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit().putBoolean("is_wechat_logged_in", true).apply()
        // Records video 2001 as watched; of the request only the id is checked, in the started
        // intent below.
        val saved = DramaViewModel().addHistory(AddHistoryReq(2001L, 1, 0L, 5000L, false))
        // observeForever keeps the LiveData active so its value can be read; waitFor then polls
        // until it is non-null.
        saved.observeForever { }
        waitFor { saved.value }

        val fragment = ProfileFragment()
        // commitNow attaches the fragment synchronously, so fragment.view exists for the waits
        // that follow.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // the stored user shows first ("ID: " before any login), then the server's
        waitFor { fragment.view!!.findViewById<TextView>(R.id.tv_user_id)!!.text.toString().takeIf { it == "ID: 10001" } }
        // takeIf keeps waitFor polling until at least one history row is bound.
        val list = waitFor { fragment.view!!.findViewById<RecyclerView>(R.id.rv_history)?.takeIf { it.childCount > 0 } }
        list.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RestrictedUserVideoPlayActivity::class.java.name, started.component!!.className)
        assertEquals(2001L, started.getLongExtra("video_id", 0L))
    }

    @Test
    fun historyTabPagesOnScrollAndDeletesTheSelectedRowAfterConfirming() {
        // Each id is saved and awaited before the next, so the entries reach the server in order
        // and 2012 is the latest.
        for (id in 2001L..2012L) { // twelve videos watched, as the player reports them
            val saved = DramaViewModel().addHistory(AddHistoryReq(id, 1, 0L, 5000L, false))
            saved.observeForever { }
            waitFor { saved.value }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.binding.bottomNavigation.getChildAt(0) as TabBarContainer).getChildAt(3).performClick()
        // single() fails the test if there is no ProfileFragment or more than one.
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        // The first page holds 10 of the 12 entries, so the remaining 2 can only come from a
        // second page.
        val list = waitFor { profile.view!!.findViewById<RecyclerView>(R.id.rv_history)?.takeIf { it.adapter?.itemCount == 10 } }
        // A 600-pixel-high viewport is shorter than the content, so the scroll below can reach the
        // end of the list.
        list.measure(0, 0); list.layout(0, 0, 1080, 600)
        list.scrollBy(0, 10_000) // the end of the list loads page 2
        waitFor { list.adapter!!.itemCount.takeIf { it == 12 } }

        // Edit mode is entered first, so the row click below selects the row instead of opening a
        // video as in the first test.
        profile.view!!.findViewById<View>(R.id.btn_edit)!!.performClick()
        // The holder for position 0 exists only once the list is scrolled back and laid out again.
        list.scrollToPosition(0); list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // the latest watched: 2012
        profile.view!!.findViewById<View>(R.id.btn_delete)!!.performClick()
        val confirm = waitFor { profile.childFragmentManager.findFragmentByTag("ProfileDeleteConfirmDialogFragment") }
        confirm.requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()

        // 12 minus the deleted row leaves 11, yet the list shows 10: after the delete the list is
        // reloaded from its first page.
        waitFor { list.adapter!!.itemCount.takeIf { it == 10 } }
        // The reload clears the selection, so delete is disabled again.
        assertFalse(profile.view!!.findViewById<View>(R.id.btn_delete)!!.isEnabled) // nothing selected in the new list
        val rest = DramaViewModel().fetchHistoryList(2).apply { observeForever { } }
        // Page 2 of the 11 remaining entries holds exactly 1.
        assertEquals(1, waitFor { rest.value }.size) // eleven left on the server
    }

    /**
     * Opens MainActivity and taps its fourth tab, index 3, returning the screen and the profile
     * fragment it hosts.
     */
    private fun profileTab(): Pair<MainActivity, ProfileFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.binding.bottomNavigation.getChildAt(0) as TabBarContainer).getChildAt(3).performClick()
        return main to main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
    }

    @Test
    fun settingsSwitchKeepsItsStateOnTheNextOpenAndBackCloses() {
        val (main, profile) = profileTab()
        fun openSettings(): SettingsActivity {
            profile.view!!.findViewById<View>(R.id.kk_settings)!!.performClick()
            val intent = shadowOf(main).nextStartedActivity
            // resolveActivity returns null for an activity the manifest does not declare.
            assertNotNull(main.packageManager.resolveActivity(intent, 0)) // registered
            return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        }
        val settings = openSettings()
        assertTrue(settings.binding.switchAdRecommend.isOpened)
        settings.binding.switchAdRecommend.performClick()
        assertFalse(settings.binding.switchAdRecommend.isOpened)
        settings.binding.ivBack.performClick()
        assertTrue(settings.isFinishing)

        // A new SettingsActivity instance still shows the switch off, so the choice is stored
        // outside the activity.
        assertFalse(openSettings().binding.switchAdRecommend.isOpened)
    }

    @Test
    fun feedbackQuestionExpandsAndCollapsesAndBackCloses() {
        val (main, profile) = profileTab()
        profile.view!!.findViewById<View>(R.id.kk_feedback)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertNotNull(main.packageManager.resolveActivity(intent, 0)) // registered
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        val list = feedback.binding.rvFaq
        fun answer(): TextView {
            // Laying out at full screen height makes sure a holder exists for position 1 after
            // each toggle.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_answer)!!
        }
        assertEquals(View.GONE, answer().visibility)
        // Each click on the same row toggles its answer: the first expands it, the second
        // collapses it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(View.VISIBLE, answer().visibility)
        assertTrue(answer().text.contains("金币"))
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(View.GONE, answer().visibility)

        feedback.binding.ivBack.performClick()
        assertTrue(feedback.isFinishing)
    }
}
