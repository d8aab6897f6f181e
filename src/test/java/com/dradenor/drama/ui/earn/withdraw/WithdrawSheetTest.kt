/*
 * Opens the cash withdraw sheet through WithdrawActivity and the coin sheet through
 * WithdrawSheetLauncher, then checks amounts, ratios, exchanges and refusals. Before each test, a
 * logged-in flag and a last retention time are written to preferences. openSheet waits until the
 * sheet is found and its grid of options is filled, so the later clicks act on a loaded center.
 * Server-side balances come from earn and from signing in, and whatever these credit shows up in
 * the sheet's text.
 */
package com.dradenor.drama.ui.earn.withdraw

import android.content.Context
import android.content.Intent
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.databinding.DialogEarnTaskCompleteBinding
import com.dradenor.drama.databinding.DialogRaiseRatioConfirmBinding
import com.dradenor.drama.ui.earn.EarnViewModel
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawApplySuccessDialogFragment
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawBottomSheetFragment
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinExchangeSuccessDialogFragment
import androidx.fragment.app.FragmentActivity
import unnamed.WithdrawSheetLauncher
import com.dradenor.novel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.StandInBackend
import server.earn
import unnamed.AppClock

/** The withdraw sheets (J17-J19, J20-a, J23): the cash sheet through its host activity, the coin sheet through the launcher. */
@RunWith(RobolectricTestRunner::class)
class WithdrawSheetTest {
    @get:Rule
    val backend = StandInBackend()

    /**
     * JUnit runs this before each test. It stores the login flag and sets the last retention
     * display time to now.
     */
    @Before
    fun loggedInWithRetentionShownJustNow() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE)
            .edit().putBoolean("is_wechat_logged_in", true).commit()
        SpUtils.putLong("withdrawRetentionLastShownTime", System.currentTimeMillis())
    }

    /**
     * Opens WithdrawActivity on tab 0, waits for the sheet tagged with its class name, then waits
     * for a non-empty grid as the sign that the center has loaded.
     */
    private fun openSheet(): WithdrawBottomSheetFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), WithdrawActivity::class.java).putExtra(WithdrawActivity.EXTRA_TAB, 0)
        val activity = Robolectric.buildActivity(WithdrawActivity::class.java, intent).setup().get()
        val sheet = waitFor { activity.supportFragmentManager.findFragmentByTag(WithdrawBottomSheetFragment::class.java.name) as? WithdrawBottomSheetFragment }
        waitFor { sheet.gridAdapter.currentList.takeIf { it.isNotEmpty() } }
        return sheet
    }

    /** Signs day 1 in as the earn tab does: 0.3 yuan of red packet. */
    private fun signIn() {
        var signed = false
        // The callback only flips a flag; waitFor then polls until the sign-in has completed.
        EarnViewModel().submitSignInTask(3L, 0) { signed = true }
        waitFor { signed.takeIf { it } }
    }

    @Test
    fun redPacketTabShowsTheBalanceRatioAndWatchedAds() {
        signIn()
        AppClock.refresh()
        AppClock.notifyReward()
        val sheet = openSheet()
        sheet.binding.panelTabRedPacket.performClick()

        assertEquals("0.3", sheet.binding.tvMainAmountNum.text.toString())
        assertEquals("到账比例60%", sheet.binding.tvRatioLine.text.toString())
        // The expected text is built from AppClock.todayLookAdCount, so the check follows whatever
        // count the clock holds.
        assertEquals("已看${AppClock.todayLookAdCount}个视频", sheet.binding.tvRedExtra.text.toString())
    }

    @Test
    fun redPacketTabRaisesTheRatioWhenTheBalanceCoversItsPrice() {
        earn(0)
        signIn()
        val sheet = openSheet()
        sheet.binding.panelTabRedPacket.performClick()
        // The raise button is clickable only when the balance covers the raise's price, which
        // earn(0) supplies here.
        assertTrue(sheet.binding.btnIncreaseRadio.isClickable)

        sheet.binding.btnIncreaseRadio.performClick()
        // The confirm dialog lives in the sheet's child manager, and its view is null until
        // created, so the test polls for it.
        val dialog = waitFor { sheet.childFragmentManager.findFragmentByTag("RaiseRatioConfirmDialog")?.view }
        DialogRaiseRatioConfirmBinding.bind(dialog).btnConfirm.performClick()

        // The raise completes asynchronously, so the test waits for the ratio line to read 70%.
        waitFor { sheet.binding.tvRatioLine.text.toString().takeIf { it == "到账比例70%" } }
    }

    @Test
    fun sheetLoadsTheCenterAndWithdrawsToWechat() {
        earn(0, 2, 4)
        val sheet = openSheet()
        assertEquals(0, sheet.tab)
        // One grid entry for each of the four cash options.
        assertEquals(4, sheet.gridAdapter.currentList.size)
        assertEquals("0.4", sheet.binding.tvTabWechatAmountNum.text.toString())

        sheet.binding.btnMainWithdraw.performClick()

        // The success dialog is added to the activity's manager, so it is looked up through the
        // sheet's parentFragmentManager.
        val success = waitFor {
            sheet.parentFragmentManager.findFragmentByTag(WithdrawApplySuccessDialogFragment::class.java.name) as? WithdrawApplySuccessDialogFragment
        }
        // The binding stays null until the dialog's view is created, so it is polled.
        assertEquals("0.3元", waitFor { success.binding }.tvAmount.text.toString())
    }

    @Test
    fun coinSheetExchangesCoinsToCashAndItsAdPaysCoins() {
        earn(1, 3, 5)
        AppClock.refresh()
        AdManager.cacheAd() // as the splash does; the ad core stand-in plays it through
        // Waits until an ad is loaded, so the later collect click has one to play.
        waitFor { AdManager.loadedAd }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WithdrawSheetLauncher.show(activity.supportFragmentManager, 0, WithdrawCoinBottomSheetFragment())
        val sheet = waitFor { activity.supportFragmentManager.findFragmentByTag(WithdrawCoinBottomSheetFragment::class.java.name) as? WithdrawCoinBottomSheetFragment }
        // The coin balance text starts empty, so the test waits until it has a value.
        assertEquals("1000", waitFor { sheet.binding.tvTabWechatAmountNum.text.toString().takeIf { it.isNotEmpty() } })

        sheet.binding.btnTabCoinExchange.performClick()

        val dialog = waitFor {
            activity.supportFragmentManager.findFragmentByTag(WithdrawCoinExchangeSuccessDialogFragment::class.java.name) as? WithdrawCoinExchangeSuccessDialogFragment
        }
        assertEquals(0.1, dialog.exchangeBean!!.exchangedCash, 1e-9)

        // After the ad plays, the task-complete dialog appears with the 500 coins awarded.
        dialog.binding!!.btnCollect.performClick() // 再领500金币: the exchange's ad
        val done = waitFor { activity.supportFragmentManager.findFragmentByTag("EarnTaskCompleteDialogFragment")?.view }
        assertEquals("500", DialogEarnTaskCompleteBinding.bind(done).tvAmountNum.text.toString())
        val redSheet = openSheet()
        redSheet.binding.panelTabRedPacket.performClick()
        // A newly opened cash sheet counts that ad as one watched video.
        assertEquals("已看1个视频", redSheet.binding.tvRedExtra.text.toString())
    }

    @Test
    fun aTierAboveTheCoinBalanceToastsTheSignInStillNeeded() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WithdrawSheetLauncher.show(activity.supportFragmentManager, 0, WithdrawCoinBottomSheetFragment())
        val sheet = waitFor { activity.supportFragmentManager.findFragmentByTag(WithdrawCoinBottomSheetFragment::class.java.name) as? WithdrawCoinBottomSheetFragment }
        val grid = sheet.binding.rvWithdrawGrid
        waitFor { sheet.gridAdapter.currentList.takeIf { it.isNotEmpty() } }
        // Measures and lays out the grid so that a view holder exists at position 1.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 400)

        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // Clicking the tier above the balance only shows a toast; no withdrawal is made.
        assertEquals("再连续签到2天可提现", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withdrawTheServerRefusesShowsItsMessage() {
        // With nothing earned, the server refuses the withdrawal and its message is shown as a
        // toast.
        val sheet = openSheet()
        sheet.binding.btnMainWithdraw.performClick()

        assertEquals("余额不足", waitFor { ShadowToast.getTextOfLatestToast() })
    }
}
