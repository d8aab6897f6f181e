/*
 * Forwards a task submit response's coin count and coin task to the result callback, adding the
 * multiple captured at construction.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.CoinTASK
import com.dradenor.drama.bean.res.TaskRes

internal class CoinRewardResultHandler(
    private val onResult: (Int, CoinTASK?, Double) -> Unit,
    private val multiple: Double,
) : (TaskRes) -> Unit {
    override fun invoke(res: TaskRes) {
                onResult(res.coin, res.coinTask, multiple)
    }
}
