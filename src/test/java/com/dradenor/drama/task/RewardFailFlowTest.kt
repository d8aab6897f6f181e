package com.dradenor.drama.task

import com.dradenor.base.base.BaseActivity
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.databinding.DialogRewardFailTipBinding
import com.dradenor.drama.dialog.retain.RewardFailTipDialogFragment
import com.dradenor.novel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInBackend
import unnamed.AppClock

/** Reward-fail compensation: the claimed task's tip, its ad, and the submit that credits the coins. */
@RunWith(RobolectricTestRunner::class)
class RewardFailFlowTest {
    @get:Rule
    val backend = StandInBackend()

    class Host : BaseActivity()

    @Test
    fun confirmingTheTipWatchesAnAdAndCreditsTheCompensation() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        var credited: TaskRes? = null
        activity.observeRewardFailResult { credited = it }
        AdManager.cacheAd() // the main screen caches the rewarded ad; the ad core stand-in plays it through
        waitFor { AdManager.loadedAd }
        val adsBefore = AppClock.todayLookAdCount

        TaskManager.getRewardFailTask(unitId = 1L, ecpm = 10.0)
        val tip = waitFor { activity.supportFragmentManager.findFragmentByTag("RewardFailTipDialogFragment") as? RewardFailTipDialogFragment }
        assertEquals("看视频再领100金币", DialogRewardFailTipBinding.bind(tip.requireView()).tvPrimaryText.text.toString())
        DialogRewardFailTipBinding.bind(tip.requireView()).btnPrimary.performClick()

        assertEquals(100, waitFor { credited }.coin)
        assertEquals(adsBefore + 1, AppClock.todayLookAdCount)
        // The claim only offers the compensation; its submit pays it, once.
        assertEquals(100, TaskManager.userAccountFlow.value!!.coinBalance.toInt())
    }
}
