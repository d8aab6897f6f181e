/*
 * Turns a coin-to-cash exchange result into a popup-ad request whose three callbacks are a reward
 * logger, a handler built on the shared dialog reference, and the coin completion dialog.
 */
package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.ExchangeCoinToCashBean
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinExchangeSuccessDialogFragment
import kotlin.jvm.internal.Ref

class AutoExchangeRewardAction(
    private val result: ExchangeCoinToCashBean,
    private val activity: FragmentActivity,
    private val dialog: Ref.ObjectRef<WithdrawCoinExchangeSuccessDialogFragment?>,
) : () -> Unit {
    override fun invoke() {
        val coinTask = result.coinTask
        // A result without a coin task requests no ad at all.
        if (coinTask != null) {
            activity.showPopupAd(
                popupType = "auto_exchange",
                unitId = coinTask.taskId,
                userTaskId = coinTask.userTaskId,
                onClosed = AutoExchangeRewardCallback,
                onShown = DialogDismissCallback(dialog),
                onGo = AutoExchangeCompleteCallback(activity)
            )
        }
    }
}
