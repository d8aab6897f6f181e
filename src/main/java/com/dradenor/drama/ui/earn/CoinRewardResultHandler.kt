package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.CoinTASK
import com.dradenor.drama.bean.res.TaskRes

internal class CoinRewardResultHandler(
    private val onResult: (Int, CoinTASK, Double) -> Unit,
    private val multiple: Double,
) : (TaskRes) -> Unit {
    override fun invoke(res: TaskRes) {
                // Forwards the multiple used at submit, not one from the response; a response without a
                // next coin task ends the chain here.
                onResult(res.coin, res.coinTask ?: return, multiple)
    }
}
