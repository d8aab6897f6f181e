/*
 * Robolectric tests of five reward and withdrawal dialogs. Each dialog is shown on one activity's
 * fragment manager and its view is bound to its generated binding. The test then checks the
 * displayed text and what a button tap reports or closes. showNow commits the show and drains the
 * main looper so that requireView works, and dialogs opened through companion show methods are
 * fetched back by tag.
 */
package com.dradenor.drama.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.WithdrawRetentionInfoBean
import com.dradenor.drama.databinding.DialogCalendarPermissionBinding
import com.dradenor.drama.databinding.DialogCoinWithdrawConfirmBinding
import com.dradenor.drama.databinding.DialogDramaUnlockSuccessGiveUpBinding
import com.dradenor.drama.databinding.DialogWithdrawProcessingBinding
import com.dradenor.drama.databinding.DialogWithdrawRetentionBinding
import com.dradenor.drama.dialog.unlock.DramaUnlockSuccessGiveUpDialogFragment
import com.dradenor.drama.ui.earn.withdraw.dialog.CoinWithdrawConfirmDialog
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawProcessingDialogFragment
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawRetentionDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RewardDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fm = activity.supportFragmentManager

    /**
     * Returns the same dialog so that a test can build it, show it and keep it in one expression.
     */
    private fun DialogFragment.showNow(tag: String) = apply {
        show(fm, tag)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun coinWithdrawConfirmShowsTheAmountAndRunsTheConfirmAction() {
        var confirmed = false
        val dialog = CoinWithdrawConfirmDialog().apply {
            // The amount arrives as a string argument and is shown unchanged, so 1.5 displays as
            // 1.5.
            arguments = bundleOf("arg_amount" to "1.5")
            confirmAction = { confirmed = true }
        }.showNow("CoinWithdrawConfirmDialog")
        val binding = DialogCoinWithdrawConfirmBinding.bind(dialog.requireView())
        assertEquals("1.5", binding.tvAmountNum.text.toString())

        binding.llBtnConfirm.performClick()
        // Draining the looper lets the dismissal finish before isAdded is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(confirmed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun withdrawRetentionWordsTheOfferByProductType() {
        // With product type 1 and a 15 percent increase, the title reads 提现金额+15% and the primary
        // button invites watching an ad.
        WithdrawRetentionDialogFragment.show(fm, WithdrawRetentionInfoBean(prdType = 1, increasePercent = 15))
        ShadowLooper.idleMainLooper()
        // The tag is WithdrawConfirmDialogFragment, not the class name, so the lookup must use
        // that tag.
        val dialog = fm.findFragmentByTag("WithdrawConfirmDialogFragment") as DialogFragment
        val binding = DialogWithdrawRetentionBinding.bind(dialog.requireView())
        assertEquals("提现金额+15%", binding.tvMainTitle.text.toString())
        assertEquals("去看广告，提升比例", binding.tvPrimary.text.toString())
    }

    @Test
    fun withdrawProcessingShowsTheBareAmountAndReportsItsDismissal() {
        var dismissed = false
        val dialog = WithdrawProcessingDialogFragment().apply {
            // The argument " 2.5元" has a leading space and a unit suffix, and the dialog is
            // expected to show only 2.5.
            arguments = bundleOf("withdraw_yuan" to " 2.5元")
            onDismissCallback = { dismissed = true }
        }.showNow("WithdrawProcessing")
        val binding = DialogWithdrawProcessingBinding.bind(dialog.requireView())
        assertEquals("2.5", binding.tvWithdrawAmount.text.toString())

        // The continue-watching button closes the dialog, and that dismissal fires
        // onDismissCallback.
        binding.btnContinueWatch.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(dismissed)
    }

    @Test
    fun giveUpConfirmRunsTheCallbackAndShowsTheMessage() {
        var confirmed = false
        DramaUnlockSuccessGiveUpDialogFragment.show(fm, "放弃 0.30 元？", onConfirm = { confirmed = true })
        ShadowLooper.idleMainLooper()
        val dialog = fm.findFragmentByTag("DramaUnlockSuccessGiveUpDialog") as DialogFragment
        val binding = DialogDramaUnlockSuccessGiveUpBinding.bind(dialog.requireView())
        assertEquals("放弃 0.30 元？", binding.tvContent.text.toString())

        binding.tvBtnConfirm.performClick()
        // No looper drain is needed here because onConfirm has already run when performClick
        // returns.
        assertTrue(confirmed)
    }

    @Test
    fun calendarPermissionReportsOnlyTheSettingsButton() {
        val clicks = mutableListOf<Boolean>()
        CalendarPermissionDialogFragment.showPermissionDialog(fm) { clicks += it }
        ShadowLooper.idleMainLooper()
        val dialog = fm.findFragmentByTag("CalendarPermissionDialog") as DialogFragment
        val binding = DialogCalendarPermissionBinding.bind(dialog.requireView())
        // The permission switch is shown on and disabled, so the user cannot toggle it.
        assertTrue(binding.switchPermission.isChecked)
        assertFalse(binding.switchPermission.isEnabled)

        binding.btnGoSettings.performClick()
        ShadowLooper.idleMainLooper()
        // Only the settings button reports, with true, and the dialog then closes.
        assertEquals(listOf(true), clicks)
        assertFalse(dialog.isAdded)
    }
}
