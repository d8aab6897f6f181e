/*
 * Submits a coin task after its reward ad succeeds, sending price, score and multiple through the
 * earn view model; the response goes to CoinRewardResultHandler, which passes it on to onResult.
 */
package com.dradenor.drama.ui.earn

import android.util.Log
import com.dradenor.drama.bean.res.CoinTASK

internal class CoinRewardSubmitHandler(
    private val fragment: BaseEarnFragment,
    private val coinTask: CoinTASK,
    private val onResult: (Int, CoinTASK?, Double) -> Unit,
) : (Double, Double, Int) -> Unit {
    override fun invoke(price: Double, multiple: Double, score: Int) {
            Log.d("AdManager", "submitCoinChainTask")
            // The ad's score is sent as currentCoNum and its price as taskCashNum.
            fragment.getEarnViewModel().submitTaskWithToast(
                taskId = coinTask.taskId,
                userTaskId = coinTask.userTaskId,
                taskCashNum = price,
                currentCoNum = score,
                cashMultiple = multiple,
                onSuccess = CoinRewardResultHandler(
                    onResult = onResult,
                    multiple = multiple,
                ),
            )
    }
}
