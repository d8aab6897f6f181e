/*
 * Shows a "coin_claim" reward ad for a coin task, submitting the task when the ad succeeds and
 * reporting the failure with the current ecpm otherwise.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.res.CoinTASK

internal class CoinRewardDialogAction(
    private val fragment: BaseEarnFragment,
) : (CoinTASK, (Int, CoinTASK?, Double) -> Unit) -> Unit {
    override fun invoke(coinTask: CoinTASK, onResult: (Int, CoinTASK?, Double) -> Unit) {
        val onSubmit = CoinRewardSubmitHandler(
            fragment = fragment,
            coinTask = coinTask,
            onResult = onResult,
        )
        val onFail = CoinRewardAdGate(coinTask = coinTask)
        // Success arguments arrive as kind, ecpm and multiple, and are reordered into the submit
        // handler's price, multiple and score order.
        fragment.showAdForReward(
            "coin_claim",
            onSuccess = { kind, ecpm, multiple -> onSubmit(ecpm, multiple, kind) },
            onFailure = { onFail(AdManager.currentEcpm()) },
        )
    }
}
