package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean

internal class OnTimedCoinItemClaimAction(
    private val fragment: BaseEarnFragment,
    private val submitTaskId: Long,
    private val item: TaskTimeSlotItemBean,
    private val multiple: Double,
) {
    suspend fun invoke() {
        // Submits with no doubling and a zero multiple, so the constructor's multiple only reaches
        // the reward dialog. A null result shows nothing.
        fragment.getEarnViewModel().submitTimedCoinTask(
            submitTaskId,
            item.index,
            item,
            isDouble = false,
            price = 0.0,
            multiple = 0.0,
        )?.let { res ->
            BaseEarnFragment.showCoinRewardDialog(
                fragment,
                coinAmount = res.coin,
                coinTask = res.coinTask,
                multiple = multiple,
            )
        }
    }
}
