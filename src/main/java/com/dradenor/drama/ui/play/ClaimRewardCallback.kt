/*
 * Invoked with an amount, it passes 6L, the claim response's userTaskId and that amount as ecpm to
 * TaskManager.getRewardFailTask.
 */
package com.dradenor.drama.ui.play

import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.task.TaskManager

/**
 * 幸运任务奖励回调。
 */
class ClaimRewardCallback(
    private val res: TaskClaimRes,
) : ((Double) -> Unit) {
    override fun invoke(amount: Double) {
        TaskManager.getRewardFailTask(
            6L,
            res.userTaskId,
            ecpm = amount,
        )
    }
}
