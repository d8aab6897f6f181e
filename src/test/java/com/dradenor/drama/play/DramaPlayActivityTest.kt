package com.dradenor.drama.play

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.config.DJXHolder
import com.dradenor.drama.databinding.DialogDramaUnlockSuccessBinding
import com.dradenor.drama.dialog.unlock.DramaUnlockSuccessDialogFragment
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.home.DramaViewModel
import com.dradenor.drama.ui.play.DramaPlayActivity
import com.dradenor.drama.ui.resetDjxSdk
import com.dradenor.novel.waitFor
import com.yangui.qiflfkklucky.R
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInBackend
import unnamed.CoinProgressTracker
import unnamed.MiscUtils
import unnamed.TaskRegistry

@RunWith(RobolectricTestRunner::class)
class DramaPlayActivityTest {
    @get:Rule
    val backend = StandInBackend()

    /** The task queue is app-wide: a fresh start has no earlier screens' tasks, listeners or timer. */
    @Before
    fun freshTaskQueue() {
        TaskRegistry.listeners.clear()
        TaskRegistry.tasks.clear()
        MiscUtils.countDownTimer?.cancel()
        MiscUtils.countDownTimer = null
    }

    @After
    fun stop() {
        resetDjxSdk()
        freshTaskQueue()
    }

    private fun open(): DramaPlayActivity {
        DJXHolder.init(RuntimeEnvironment.getApplication(), true, null)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = Intent(RuntimeEnvironment.getApplication(), DramaPlayActivity::class.java).putExtra("DRAMA_ID", 3L)
        return Robolectric.buildActivity(DramaPlayActivity::class.java, intent).setup().get()
    }

    @Test
    fun opensTheDramaAndALikeIsKeptByTheServer() {
        val activity = open()
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.fl_container))
        val group = activity.binding.groupView
        waitFor { group.likeCount.text.toString().takeIf { it == "103" } }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click throttle
        group.likeIcon.performClick()
        waitFor { group.likeCount.text.toString().takeIf { it == "104" } }

        group.collectIcon.performClick()
        waitFor { group.collectLabel.text.toString().takeIf { it == "已收藏" } }

        val again = DramaViewModel().fetchDramaInfo(3L, "csj").apply { observeForever { } }
        assertTrue(waitFor { again.value }.isLike)
        assertTrue(again.value!!.isFavorite)
    }

    @Test
    fun withFreeTimeAFullCoinProgressRoundSubmitsTheCoinTask() {
        // an earlier paid unlock (task 10) left this user free time on the server
        var unlocked = false
        TaskManager.taskSubmit(10L, 0L, 0, 0.0, onResult = { unlocked = true })
        waitFor { unlocked.takeIf { it } }
        // as on the app's start: the main screen fetches the task status, the home feed runs the task timer
        TaskManager.refreshTaskStatus()
        waitFor { TaskRegistry.tasks.firstOrNull { it is CoinProgressTracker } }
        TaskManager.userAccountState.value = null // the wallet of an earlier test's server
        val activity = open()
        MiscUtils.restartTimer()
        waitFor { activity.coinTask }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val progress = activity.binding.coinTaskView.binding.progressTimer
        // a new round starts only once the server accepted the coin task (DramaPlayActivitySubmitCoinTaskSuccess)
        waitFor { progress.takeIf { it.elapsedMs < it.durationMs } }
        assertTrue(TaskManager.userAccountFlow.value!!.coinBalance >= 50.0)
    }

    @Test
    fun theUnlockDialogsOtherDramasAsksToConfirmAndLeaves() {
        val activity = open()
        val fm = activity.supportFragmentManager
        activity.fetchFreeUnlockDurationFromApi()
        waitFor { fm.findFragmentByTag("DramaUnlockDialogFragment") }.requireView().findViewById<View>(R.id.btn_other_dramas)!!.performClick()
        val confirm = waitFor { fm.findFragmentByTag("ConfirmBackDramaDialogFragment") }
        confirm.requireView().findViewById<View>(R.id.btn_agree)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoFreeTimeTheUnlockDialogLeadsThroughTheAdToTheSuccessDialog() {
        val activity = open()
        val fm = activity.supportFragmentManager
        AdManager.cacheAd() // the main screen caches the rewarded ad; the ad core stand-in plays it through
        waitFor { AdManager.loadedAd }
        activity.fetchFreeUnlockDurationFromApi()
        val unlock = waitFor { fm.findFragmentByTag("DramaUnlockDialogFragment") }
        unlock.requireView().findViewById<View>(R.id.btn_primary)!!.performClick()

        val success = waitFor { fm.findFragmentByTag("DramaUnlockSuccessDialogFragment") as? DramaUnlockSuccessDialogFragment }
        shadowOf(Looper.getMainLooper()).idle()

        // The server's 10 minutes are added to the free time kept across dramas.
        assertEquals(600L, SpUtils.getLong("global_free_unlock_duration"))
        assertEquals("10", DialogDramaUnlockSuccessBinding.bind(success.requireView()).tvEpisodeCount.text.toString())
    }

    @Test
    fun theCoinClaimsTheLuckyRewardAndShowsItsDialog() {
        val activity = open()
        activity.binding.coinTaskView.binding.ivCoin.performClick()
        // The server's claim of task 6 is what the dialog shows.
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("LuckyRewardDialogFragment") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("300", dialog.requireView().findViewById<TextView>(R.id.tv_coin_amount)!!.text.toString())
    }

    @Test
    fun theBalanceBarShowsTheAccountAsItChanges() {
        val activity = open()
        TaskManager.taskSubmit(5L, 1000L, 0, 0.0, onResult = null) // the coin progress: +50
        waitFor { activity.binding.tvCoinBalance.text.toString().takeIf { it == "50" } }
    }
}
