package com.dradenor.drama.ui.earn

import android.os.Looper
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.main.MainActivity
import android.view.View
import android.widget.TextView
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawBottomSheetFragment
import server.earn
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.databinding.DialogEarnUi2CoinRewardBinding
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFragment
import com.yangui.qiflfkklucky.R
import android.graphics.Rect
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import unnamed.AppClock
import unnamed.WatchDurationKey
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.StandInBackend

/** The 赚钱 tab as the main screen opens it: the task center from the server, a daily sign-in and a timed-cash claim. */
@RunWith(RobolectricTestRunner::class)
class EarnCoinsFragmentTest {
    @get:Rule val backend = StandInBackend()

    /**
     * Frames run only as the clock moves (the finger guide animates for ever), so no looper idle, not even the
     * main screen's start when a server answer starts the animations in the middle of it, stays busy for ever.
     */
    @Before
    fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

    /** Moves the clock 20 ms at a time (with a little real time for requests) until [value] holds. */
    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 8000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "condition not reached" }
            Thread.sleep(10)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes for the places checked below
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun earnTabLoadsTheTaskCenterSignsInAndClaimsATimedSlot() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = waitFor { main.supportFragmentManager.fragments.filterIsInstance<EarnCoinsFragment>().singleOrNull() }
        waitFor { page.binding.timedCashList.adapter?.itemCount?.takeIf { it == 6 } }
        waitFor { page.binding.dailySignList.adapter?.itemCount?.takeIf { it == 7 } }
        // the new-user banner's text before its button; the timed button's icon before its text, the two centred
        val view = page.requireView()
        val bannerText = view.findViewById<View>(R.id.tv_new_user_reward_title)!!.parent as View
        assertTrue(bannerText.right <= view.findViewById<View>(R.id.iv_btn_new_user_reward)!!.left)
        val icon = view.findViewById<View>(R.id.iv_timed_ad_type)!!
        val text = view.findViewById<View>(R.id.tv_btn_timed_action)!!
        assertTrue(icon.right <= text.left)
        assertEquals(icon.left.toFloat(), (text.parent as View).width - text.right.toFloat(), 1f)
        // the floating bubbles leave 兑换现金 whole and tappable
        fun View.onScreen() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
        val exchange = view.findViewById<View>(R.id.btn_exchange_cash)!!.onScreen()
        assertFalse(Rect.intersects(exchange, page.binding.threeBubbleWrap.onScreen()) || Rect.intersects(exchange, page.binding.cashBubbleWrap.onScreen()))

        page.binding.dailySignButton.performClick()
        waitFor { page.childFragmentManager.findFragmentByTag("EarnSignSuccessDialogFragment") }
        assertEquals(0.3, waitFor { TaskManager.userAccountFlow.value?.redpacketBalance?.takeIf { it > 0 } }, 1e-9)

        page.showTimedCashPreClaimDialog(page.getTimeSlotItems()[0])
        waitFor { page.getTimeSlotItems()[0].status.takeIf { it == "CLAIMED" } }
    }

    private fun openEarnTab(): EarnCoinsFragment {
        AdManager.cacheAd() // as the splash does; the ad core stand-in plays it through
        waitFor { AdManager.loadedAd }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = waitFor { main.supportFragmentManager.fragments.filterIsInstance<EarnCoinsFragment>().singleOrNull() }
        waitFor { page.getEarnViewModel().uiState.value.taskCenter }
        return page
    }

    /** A tap on a slot list's first tile, laid out wide enough to hold it. */
    private fun tapFirstSlot(list: RecyclerView) {
        list.measure(0, 0); list.layout(0, 0, 2000, 400)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    private val PRE_CLAIM = "WithdrawWechatRewardDialogFragment_timed"

    private fun account() = TaskManager.userAccountFlow.value

    @Test
    fun bubblesPayCoinsDirectlyAndCashAfterTheAd() {
        val page = openEarnTab()
        assertEquals(View.VISIBLE, page.binding.threeBubbleWrap.visibility)
        page.binding.threeBubbleWrap.performClick()
        waitFor { page.childFragmentManager.findFragmentByTag("EarnCoinRewardDialogFragment") }
        assertEquals(100.0, waitFor { account()?.coinBalance?.takeIf { it > 0 } }, 1e-9)
        // the coin bubble is gone; the red-packet bubble moved to the first place
        assertEquals(2, page.getEarnViewModel().uiState.value.taskCenter!!.bubble!!.list!!.size)

        page.binding.threeBubbleWrap.performClick()
        waitFor { page.childFragmentManager.findFragmentByTag(EarnRedPacketRewardDialogFragment::class.java.name) }
        assertTrue(waitFor { account()?.redpacketBalance?.takeIf { it > 0 } } > 0.0)
    }

    @Test
    fun aRedPacketBubbleWhoseAdFailsClaimsTheRewardFailCompensation() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = waitFor { main.supportFragmentManager.fragments.filterIsInstance<EarnCoinsFragment>().singleOrNull() }
        waitFor { page.getEarnViewModel().uiState.value.taskCenter }
        AdManager.adHolder = null // the cache is empty, as a failed load leaves it: the bubble's ad fails to show
        AdManager.loadedAd = null

        page.binding.cashBubbleWrap.performClick()

        waitFor { main.supportFragmentManager.findFragmentByTag("RewardFailTipDialogFragment") }
    }

    @Test
    fun watchCoinsPaysTheSlotThenTheChainsAdPaysItsLastRewardAndCountsForTheSheet() {
        val page = openEarnTab()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_watch_coins)!!
        AppClock.seconds = 60 // 看1分钟
        page.getEarnViewModel().refreshWatchDurationTasks(AppClock.todaySec)
        waitFor { page.getEarnViewModel().uiState.value.taskCenter!!.coinDurationSlot!!.slots!![0].takeIf { it.status == "CAN_CLAIM" } }
        tapFirstSlot(list)
        val chain = waitFor { page.childFragmentManager.findFragmentByTag("EarnCoinRewardDialogFragment") }
        val binding = DialogEarnUi2CoinRewardBinding.bind(waitFor { chain.view })
        assertEquals("100", binding.tvRewardAmount.text.toString())

        // 再领500金币: its ad pays the chain's last reward, which the dialog shows; its button then closes it
        val ads = AppClock.todayLookAdCount
        waitFor { binding.btnWatchVideo.takeIf { it.isEnabled } }.performClick()
        waitFor { binding.tvRewardAmount.text.toString().takeIf { it == "500" } }
        assertEquals(600.0, account()!!.coinBalance, 1e-9)
        assertEquals(ads + 1, AppClock.todayLookAdCount) // the withdraw sheet's 已看N个视频
        binding.btnWatchVideo.performClick()
        waitFor { chain.isAdded.takeIf { !it } }
    }

    @Test
    fun watchShortCashPaysTheSlotTheAppCountedOnceAndRefusesItAgain() {
        val page = openEarnTab()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_watch_short)!!
        // five minutes played: TaskCheckTimer has counted them here; no player history told the server
        AppClock.seconds = 300
        page.getEarnViewModel().refreshWatchDurationTasks(AppClock.todaySec)
        waitFor { page.shortAdapter.currentList.firstOrNull()?.takeIf { (it as WatchDurationKey).slot.status == "CAN_CLAIM" } }
        tapFirstSlot(list)
        val pre = waitFor { page.childFragmentManager.findFragmentByTag(PRE_CLAIM) } as DialogFragment
        pre.requireView().findViewById<View>(R.id.btn_withdraw_now)!!.performClick()
        assertEquals(0.2, waitFor { account()?.wechatBalance?.takeIf { it > 0 } }, 1e-9)
        waitFor { page.shortAdapter.currentList.firstOrNull()?.takeIf { (it as WatchDurationKey).slot.status == "CLAIMED" } }

        // the same slot claimed a second time
        page.getEarnViewModel().submitWatchShortCashTask(page.getEarnViewModel().uiState.value.taskCenter!!.durationSlot!!.taskId, 0) { }
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "已领取" } }
        assertEquals(0.2, account()!!.wechatBalance, 1e-9)
    }

    @Test
    fun aRewardPaidElsewhereShowsAtOnceInTheWalletAndStaysBackOnTheTab() {
        val page = openEarnTab()
        val main = page.requireActivity() as MainActivity
        main.selectTab(0)
        AppClock.seconds = 60 // a minute watched on 首页
        TaskManager.taskSubmit(5L, 1000L, 0, 0.0, onResult = null) // the feed's coin progress: +50
        val coins = page.requireView().findViewById<TextView>(R.id.tv_wallet_coin_value)!!
        val paid = waitFor { coins.text.toString().takeIf { it != "0" && it == account()?.coinBalance?.toLong().toString() } }
        main.selectTab(2) // back on 赚钱: the resumed page re-emits its task center
        waitFor { page.isResumed.takeIf { it } }
        assertEquals(paid, coins.text.toString())
    }

    @Test
    fun closingTheWithdrawSheetReloadsTheEarnPage() {
        val page = openEarnTab()
        page.showWithdrawSheet(0)
        val sheet = waitFor { page.childFragmentManager.findFragmentByTag(WithdrawBottomSheetFragment::class.java.name) as DialogFragment? }
        earn(0) // the first timed slot, claimed while the sheet is open
        sheet.dismiss()
        waitFor { page.getTimeSlotItems().firstOrNull()?.status?.takeIf { it == "CLAIMED" } }
    }
}
