/*
 * Claims a timed coin slot, then shows the coin reward dialog with the response's coins and task
 * and the stored multiple.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean

internal class OnTimedCoinItemClaimAction(
    private val fragment: BaseEarnFragment,
    private val submitTaskId: Long,
    private val item: TaskTimeSlotItemBean,
    private val multiple: Double,
) {
    suspend fun invoke() {
        // Auto-claim is off and the coin, round and cash fields are sent as zero; a null result
        // shows no dialog.
        fragment.getEarnViewModel().submitTimedCoinTask(
            taskId = submitTaskId,
            slotIdx = item.index.toLong(),
            claimedSlot = item,
            canAutoClaim = false,
            currentCoNum = 0,
            roundNum = 0,
            taskCashNum = 0.0,
            cashMultiple = 0.0,
        )?.let { res ->
            fragment.showCoinRewardDialog(
                goldCoin = res.coin,
                coinTask = res.coinTask,
                multiplier = multiple,
            )
        }
    }
}
