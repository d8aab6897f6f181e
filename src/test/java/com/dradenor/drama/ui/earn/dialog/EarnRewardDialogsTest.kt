/*
 * Checks the reward dialogs on their own, on a bare FragmentActivity with no backend. Each test
 * shows a dialog, drains the main looper so its view exists, and binds the generated binding to
 * drive buttons and read text. In the coin chain, the reward callback is a stub, so its answer and
 * the rebind it causes both happen inside the click. JUnit makes a new instance of the class for
 * each test, so each test gets its own activity and fragment manager.
 */
package com.dradenor.drama.ui.earn.dialog

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.CoinTASK
import com.dradenor.drama.bean.res.TaskSignInBean
import com.dradenor.drama.bean.res.TaskSignInDayBean
import com.dradenor.drama.databinding.DialogEarnRedPacketRewardBinding
import com.dradenor.drama.databinding.DialogEarnSevenDaySignBinding
import com.dradenor.drama.databinding.DialogEarnUi2CoinRewardBinding
import com.dradenor.drama.task.TaskManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.EarnSignInHelper

/** The coin and red-packet reward dialogs, and the make-up offer that follows signing on a broken streak. */
@RunWith(RobolectricTestRunner::class)
class EarnRewardDialogsTest {
    private val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fm = screen.supportFragmentManager

    @Test
    fun coinChainWatchesForMoreAndRebindsWithTheNewAmount() {
        // The CHAIN presentation is the one that offers the watch-more button checked below.
        val dialog = CoinRewardDialogFactory.createCoinRewardDialog("", 100, presentation = EarnCoinRewardDialogFragment.Presentation.CHAIN)
        dialog.show(fm, "coin")
        ShadowLooper.idleMainLooper()
        // The second CoinTASK argument, 5, is what the test later reads back as userTaskId.
        dialog.bindReward(100, CoinTASK(11L, 5L, 500.0), "")
        var asked: CoinTASK? = null
        // The stub answers at once with 500, so the rebind has finished before performClick
        // returns and no looper idle is needed before the asserts.
        dialog.rewardCallback = { task, done -> asked = task; done(500, null, 1.0) }
        val binding = DialogEarnUi2CoinRewardBinding.bind(dialog.requireView())

        binding.btnWatchVideo.performClick()

        assertEquals(5L, asked!!.userTaskId)
        assertEquals("500", binding.tvRewardAmount.text.toString())
        assertTrue(binding.btnWatchVideo.isEnabled)
        assertFalse(binding.btnSkip.isShown)
    }

    @Test
    fun redPacketPreClaimRunsTheEasyClaimOnce() {
        var claims = 0
        // The amount is given as "+0.5元"; the test expects the dialog to show just 0.5. The claim
        // callback counts its runs.
        val dialog = EarnRedPacketRewardDialogFactory().showWithdrawRewardDialog(fm, "+0.5元", { claims++ }, {}, null, 0, null)
        ShadowLooper.idleMainLooper()
        val binding = DialogEarnRedPacketRewardBinding.bind(dialog.requireView())
        assertEquals("0.5", binding.tvAmountNum.text.toString())

        binding.btnWithdrawNow.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, claims)
        // One claim, and the dialog is dismissed after it.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun signingOnABrokenStreakOffersTheMakeUpAfterTheVoice() {
        // Seven days with offsets 0 to 6, only offset 0 signable, each worth 0.3; breakSignin
        // marks the streak as broken.
        val days = (0..6).map { TaskSignInDayBean(dayOffset = it, canSign = it == 0, reward = 0.3) }
        // updateSignIn fills signInFlow directly, without any server call.
        TaskManager.updateSignIn(TaskSignInBean(taskId = 3L, breakSignin = true, days = days))
        val dialog = EarnSevenDaySignDialogFragment().apply {
            arguments = bundleOf("seven_day_dialog" to EarnSignInHelper.toDialogVo(TaskManager.signInFlow.value!!))
        }
        dialog.show(fm, "sign")
        ShadowLooper.idleMainLooper()
        var offered = false
        // The close callback is set after show but before the click that leads to it.
        dialog.onCloseCallback = { offered = true }

        DialogEarnSevenDaySignBinding.bind(dialog.requireView()).btnPrimary.performClick()
        // The test expects no offer after 4000 ms, and one by 4300 ms, so the offer is timed to
        // fire between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertFalse(offered)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(offered)
    }
}
