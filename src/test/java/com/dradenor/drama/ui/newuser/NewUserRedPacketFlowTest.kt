package com.dradenor.drama.ui.newuser

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.res.TaskStatusItemBean
import com.dradenor.drama.dialog.newuser.NewUserRedPacketCreditedDialogFragment
import com.dradenor.drama.task.TaskManager
import com.yangui.qiflfkklucky.R
import com.dradenor.novel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.StandInBackend

/** The new-user red packet from the server's task 2: envelope, credited dialog, the ad's reward, success, withdraw now. */
@RunWith(RobolectricTestRunner::class)
class NewUserRedPacketFlowTest {
    // For the tests on the main screen: frames run only as the clock moves. With the earn tab's endless
    // animations, a free-running frame clock could keep a looper idle busy for ever once a server answer
    // starts them in the middle of it.
    private fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

    /** Moves the main screen's clock 100 ms at a time (with a little real time for requests), at most [rounds] times, until [tag] shows. */
    private fun dialogWithin(fm: FragmentManager, tag: String, rounds: Int): DialogFragment? {
        repeat(rounds) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            (fm.findFragmentByTag(tag) as DialogFragment?)?.let { return it }
        }
        return null
    }

    @get:Rule
    val backend = StandInBackend()


    /** The main screen's task queue, ticking each second, offers the server's task 2: the envelope shows; a user who finished it sees none. */
    @Test
    fun mainScreenTaskQueueShowsTheEnvelopeOnlyToAFreshUser() {
        framesFollowTheClock()
        fun envelopeWithin(seconds: Int): Boolean {
            val screen = Robolectric.buildActivity(com.dradenor.drama.ui.main.MainActivity::class.java).setup()
            try {
                return dialogWithin(screen.get().supportFragmentManager, "NewUserRedEnvelopeDialogFragment", seconds * 10) != null
            } finally {
                // gone before the next start builds a main screen: its earn tab animates for ever
                screen.pause().stop().destroy()
            }
        }
        assertTrue(envelopeWithin(6))
        SpUtils.putBoolean("key_new_user_red_packet_done", true)
        assertTrue(!envelopeWithin(3))
    }

    @Test
    fun envelopeThroughTheAdToWithdrawNowCreditsTaskTwoOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit().putBoolean("is_wechat_logged_in", true).apply()
        val fm = activity.supportFragmentManager
        fun dialog(tag: String) = fm.findFragmentByTag(tag) as DialogFragment?
        TaskManager.refreshTaskStatus()
        waitFor { NewUserTaskHolder.item }
        // the splash caches the fail-ad the credited dialog's "watch ad" shows (the ad core stand-in plays it through)
        unnamed.FailAdManager.cacheAd()
        waitFor { unnamed.FailAdManager.loadedAd }

        NewUserRedPacketFlow.start()
        val envelope = waitFor { dialog("NewUserRedEnvelopeDialogFragment") }
        assertEquals("1", envelope.requireView().findViewById<TextView>(R.id.tv_amount)!!.text.toString())
        envelope.requireView().findViewById<View>(R.id.btn_open)!!.performClick()
        val credited = waitFor { dialog("NewUserRedPacketCreditedDialogFragment") } as NewUserRedPacketCreditedDialogFragment
        credited.requireView().findViewById<View>(R.id.btn_watch_ad)!!.performClick()
        val success = waitFor { dialog("NewUserSuccessDialogFragment") }
        assertEquals(activity.getString(R.string.newuser_btn_withdraw_now),
            success.requireView().findViewById<TextView>(R.id.tv_btn_continue_watch)!!.text.toString())
        success.requireView().findViewById<View>(R.id.btn_continue_watch)!!.performClick()

        assertTrue(waitFor { NewUserRedPacketFlow.stateFlow.value.takeIf { it.claimed } }.eligible)
        assertEquals(1.0, TaskManager.userAccountFlow.value!!.redpacketBalance, 0.0)
        assertNull(dialog("NewUserSuccessDialogFragment"))
        // Once done, the envelope does not come back.
        NewUserRedPacketFlow.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog("NewUserRedEnvelopeDialogFragment"))
        assertTrue(SpUtils.getBoolean("key_new_user_red_packet_done", false))
    }

    @Test
    fun loggedOutSuccessOpensTheRedPacketPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NewUserTaskHolder.item = TaskStatusItemBean(2L, 0, 0, 1.0)

        RewardDialogCallback(null, activity, null).onRewardGranted(0.0, 1.0, 0)
        val success = waitFor { activity.supportFragmentManager.findFragmentByTag("NewUserSuccessDialogFragment") as DialogFragment? }
        assertEquals(activity.getString(R.string.newuser_btn_login_withdraw),
            success.requireView().findViewById<TextView>(R.id.tv_btn_continue_watch)!!.text.toString())
        success.requireView().findViewById<View>(R.id.btn_continue_watch)!!.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        val page = Robolectric.buildActivity(NewUserRedPacketActivity::class.java, intent).setup().get()
        assertEquals("181.6", waitFor { page.binding.tvCurrentBalance.text.toString().ifEmpty { null } })
        page.binding.btnBack.performClick()
        assertTrue(page.isFinishing)
    }

    /** The main screen's task queue offers the seven-day sign-in right after the red packet, in the same session. */
    @Test
    fun theSignInDialogFollowsTheRedPacket() {
        framesFollowTheClock()
        unnamed.FailAdManager.cacheAd()
        waitFor { unnamed.FailAdManager.loadedAd }
        val screen = Robolectric.buildActivity(com.dradenor.drama.ui.main.MainActivity::class.java).setup()
        screen.get().getSharedPreferences("login_state", Context.MODE_PRIVATE).edit().putBoolean("is_wechat_logged_in", true).apply()
        val fm = screen.get().supportFragmentManager
        fun tickUntil(tag: String) = dialogWithin(fm, tag, 60) ?: throw AssertionError("no $tag")
        tickUntil("NewUserRedEnvelopeDialogFragment").requireView().findViewById<View>(R.id.btn_open)!!.performClick()
        tickUntil("NewUserRedPacketCreditedDialogFragment").requireView().findViewById<View>(R.id.btn_watch_ad)!!.performClick()
        tickUntil("NewUserSuccessDialogFragment").requireView().findViewById<View>(R.id.btn_continue_watch)!!.performClick()
        tickUntil("EarnSevenDaySignDialogFragment")
        screen.pause().stop().destroy()
        NewUserRedPacketFlow.submitting = false // it holds for the process; the next test is a fresh start
    }
}
