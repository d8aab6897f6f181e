package com.dradenor.drama.play

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import coil.util.CoilUtils
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.ui.profile.ProfileFragment
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.config.DJXHolder
import com.dradenor.drama.databinding.DialogDramaUnlockSuccessBinding
import com.dradenor.drama.databinding.DialogLuckyRewardSuccessBinding
import com.dradenor.drama.databinding.DialogRecommendDramaEpisodeSheetBinding
import com.dradenor.drama.dialog.unlock.DramaUnlockSuccessDialogFragment
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.home.DramaViewModel
import com.dradenor.drama.ui.play.DramaPlayActivity
import com.dradenor.drama.ui.resetDjxSdk
import com.dradenor.novel.waitFor
import com.yangui.qiflfkklucky.R
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import rxhttp.wrapper.param.RxHttp
import server.StandInBackend
import unnamed.AppClock
import unnamed.CoinProgressTracker
import unnamed.DramaActionEvent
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

    private fun open(): DramaPlayActivity = start().get()

    private fun start(): ActivityController<DramaPlayActivity> {
        DJXHolder.init(RuntimeEnvironment.getApplication(), true, null)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = Intent(RuntimeEnvironment.getApplication(), DramaPlayActivity::class.java).putExtra("DRAMA_ID", 3L)
        return Robolectric.buildActivity(DramaPlayActivity::class.java, intent).setup()
    }

    /** 我的's history list, on a screen of its own. */
    private fun profileHistory(): Pair<ActivityController<FragmentActivity>, RecyclerView> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val profile = ProfileFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        return host to waitFor { profile.requireView().findViewById<RecyclerView>(R.id.rv_history) }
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
        waitFor { fm.findFragmentByTag("DramaUnlockDialogFragment") }.requireView().findViewById<View>(R.id.btn_other_dramas)!!.performClick()
        val confirm = waitFor { fm.findFragmentByTag("ConfirmBackDramaDialogFragment") }
        confirm.requireView().findViewById<View>(R.id.btn_agree)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    /** With no free time, the unlock dialog's ad (the ad core stand-in plays it through) leads to the success dialog. */
    private fun unlockThroughTheAd(activity: DramaPlayActivity): DramaUnlockSuccessDialogFragment {
        val fm = activity.supportFragmentManager
        AdManager.cacheAd() // the main screen caches the rewarded ad
        waitFor { AdManager.loadedAd }
        // the player's first play asks the server for free time itself (a second ask could answer after the unlock)
        val unlock = waitFor { fm.findFragmentByTag("DramaUnlockDialogFragment") }
        unlock.requireView().findViewById<View>(R.id.btn_primary)!!.performClick()

        val success = waitFor { fm.findFragmentByTag("DramaUnlockSuccessDialogFragment") as? DramaUnlockSuccessDialogFragment }
        shadowOf(Looper.getMainLooper()).idle()
        return success
    }

    @Test
    fun withNoFreeTimeTheUnlockDialogLeadsThroughTheAdToTheSuccessDialog() {
        val activity = open()
        val success = unlockThroughTheAd(activity)

        // The server's 10 minutes are added to the free time kept across dramas.
        assertEquals(600L, SpUtils.getLong("global_free_unlock_duration"))
        assertEquals("10", DialogDramaUnlockSuccessBinding.bind(success.requireView()).tvEpisodeCount.text.toString())

        // 放弃余额, 确定放弃: the red packet buys 10 more minutes, which reach the player as the unlock's did
        DialogDramaUnlockSuccessBinding.bind(success.requireView()).btnAbandon.performClick()
        val giveUp = waitFor { success.childFragmentManager.findFragmentByTag("DramaUnlockSuccessGiveUpDialog") }
        waitFor { activity.binding.tvRedPacketBalance.text.toString().takeIf { it == "0.5" } } // the unlock paid 0.5
        giveUp.requireView().findViewById<View>(R.id.tv_btn_confirm)!!.performClick()
        waitFor { SpUtils.getLong("global_free_unlock_duration").takeIf { it == 1200L } }
        waitFor { activity.binding.tvRedPacketBalance.text.toString().takeIf { it == "0.0" } } // the server took it back
    }

    @Test
    fun continueWatchingAfterTheUnlockResumesWithNoSecondAd() {
        val activity = open()
        val success = unlockThroughTheAd(activity)
        val ads = AppClock.todayLookAdCount
        DialogDramaUnlockSuccessBinding.bind(success.requireView()).btnContinueWatch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(success.isAdded)
        assertEquals(ads, AppClock.todayLookAdCount) // no second ad watched
        assertTrue(activity.playbackGate.shouldPlay) // the player plays on
    }

    @Test
    fun aFailedFreeTimeRequestDoesNotBlockTheNext() {
        val url = RxHttp.baseUrl
        RxHttp.baseUrl = "http://127.0.0.1:1" // nothing listens there: the player's requests fail
        val activity = open()
        activity.fetchFreeUnlockDurationFromApi()
        waitFor { activity.freeDurationPending.takeIf { !it } }
        RxHttp.baseUrl = url
        activity.fetchFreeUnlockDurationFromApi()
        waitFor { activity.supportFragmentManager.findFragmentByTag("DramaUnlockDialogFragment") }
    }

    @Test
    fun theCoinClaimsTheLuckyRewardAndShowsItsDialog() {
        TaskManager.userAccountState.value = null // the wallet of an earlier test's server
        AdManager.cacheAd()
        waitFor { AdManager.loadedAd }
        val activity = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click throttle
        activity.binding.coinTaskView.binding.ivCoin.performClick()
        activity.binding.coinTaskView.binding.ivCoin.performClick() // a double tap claims once
        // The server's claim of task 6 is what the dialog shows.
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("LuckyRewardDialogFragment") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("300", dialog.requireView().findViewById<TextView>(R.id.tv_coin_amount)!!.text.toString())
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == "LuckyRewardDialogFragment" })

        // Its ad pays those 300 coins once, and the success dialog labels them as coins.
        dialog.requireView().findViewById<View>(R.id.btn_claim)!!.performClick()
        val success = waitFor { activity.supportFragmentManager.findFragmentByTag("LuckyRewardSuccessDialogFragment") }
        shadowOf(Looper.getMainLooper()).idle()
        val coins = DialogLuckyRewardSuccessBinding.bind(success.requireView()).tvEpisodeCount
        assertEquals("300", coins.text.toString())
        assertEquals("金币", ((coins.parent as ViewGroup).getChildAt(1) as TextView).text.toString())
        assertEquals(300.0, TaskManager.userAccountFlow.value!!.coinBalance, 0.0)
    }

    @Test
    fun aWatchThePlayerReportsShowsInTheEmptyProfileHistoryOnReturnWithTitleAndCover() {
        val (host, list) = profileHistory()
        host.pause().stop() // the player covers it

        val activity = open()
        waitFor { activity.dramaInfo }
        var posted = false
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(activity,
            DramaActionEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: DramaActionEvent -> posted = true }
        activity.reportWatchHistory(false) // as the player's page change reports it
        waitFor { posted.takeIf { it } } // its event went out while the profile was stopped
        host.start().resume() // back from the player
        waitFor { list.adapter!!.itemCount.takeIf { it == 1 } }
        list.measure(0, 0); list.layout(0, 0, 1080, 600)
        val card = list.getChildAt(0)
        assertEquals("重生之门", card.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val cover = card.findViewById<android.widget.ImageView>(R.id.iv_cover)!!
        assertEquals("http://127.0.0.1/djx/cover/3.jpg", waitFor { CoilUtils.result(cover) }.request.data)
    }

    @Test
    fun thePlayerBlockedByTheUnlockDialogAddsNoWatchTime() {
        val activity = open()
        MiscUtils.restartTimer() // the task timer, as the home feed runs it
        // no free time on the server: the first play asks for it and the unlock dialog stops the video
        waitFor { activity.supportFragmentManager.findFragmentByTag("DramaUnlockDialogFragment") }
        shadowOf(Looper.getMainLooper()).idle()
        val before = AppClock.todaySec
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(before, AppClock.todaySec)
    }

    @Test
    fun leavingThePlayerKeepsTheEpisodeLeftOnInTheProfileHistory() {
        val (_, list) = profileHistory()
        val player = start()
        waitFor { player.get().dramaInfo }
        player.get().widget!!.setCurrentDramaIndex(5) // swiped on to episode 5: episode 1 is reported
        waitFor { list.adapter!!.itemCount.takeIf { it == 1 } }
        player.pause() // back to 我的
        waitFor {
            list.measure(0, 0); list.layout(0, 0, 1080, 600)
            list.getChildAt(0)?.findViewById<TextView>(R.id.tv_episode)?.text?.toString()?.takeIf { it == "看到第5集" }
        }
        player.stop().destroy()
    }

    @Test
    fun collectingFromTheEpisodeSheetKeepsTheEpisodePlaying() {
        val activity = open()
        waitFor { activity.dramaInfo }
        activity.widget!!.setCurrentDramaIndex(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click throttle
        activity.binding.llBottomContent.performClick()
        val sheet = waitFor { activity.supportFragmentManager.findFragmentByTag("RecommendDramaEpisodeBottomSheet") }
        DialogRecommendDramaEpisodeSheetBinding.bind(sheet.requireView()).tvCollect.performClick()
        waitFor { activity.binding.groupView.collectLabel.text.toString().takeIf { it == "已收藏" } }
        assertEquals(2, activity.episodeIndex)
    }

    @Test
    fun theBalanceBarShowsTheAccountAsItChanges() {
        val activity = open()
        TaskManager.taskSubmit(5L, 1000L, 0, 0.0, onResult = null) // the coin progress: +50
        waitFor { activity.binding.tvCoinBalance.text.toString().takeIf { it == "50" } }
    }
}
