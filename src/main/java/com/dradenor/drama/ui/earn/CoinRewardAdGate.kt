/*
 * Reports a failed coin reward ad to TaskManager, passing the coin task's ids and the given price
 * as the ecpm.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.CoinTASK
import com.dradenor.drama.task.TaskManager

internal class CoinRewardAdGate(
    private val coinTask: CoinTASK,
) : (Double) -> Unit {
    override fun invoke(price: Double) {
            TaskManager.getRewardFailTask(
                unitId = coinTask.taskId,
                userTaskId = coinTask.userTaskId,
                ecpm = price,
            )
    }
}
