package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.CoinTASK

internal class CoinRewardDialogAction(
    private val fragment: BaseEarnFragment,
) : (CoinTASK, (Int, CoinTASK, Double) -> Unit) -> Unit {
    override fun invoke(coinTask: CoinTASK, onResult: (Int, CoinTASK, Double) -> Unit) {
        // Each call builds a fresh submit handler and fail gate, so both stay bound to this
        // coinTask and onResult.
        BaseEarnFragment.showAdBeforeClaim(
            fragment = fragment,
            screenName = "coin_claim",
            onSubmit = CoinRewardSubmitHandler(
                fragment = fragment,
                coinTask = coinTask,
                onResult = onResult,
            ),
            onFail = CoinRewardAdGate(coinTask = coinTask),
        )
    }
}
