package com.dradenor.drama.ui.earn

import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean

import kotlinx.coroutines.launch

/** onTimedCashItemClaim 的回调：在 lifecycleScope 中调用 [EarnViewModel.submitTimedCoinTask] */
internal class TimedCashClaimAction(
    private val fragment: BaseEarnFragment,
    private val submitTaskId: Long,
    private val item: TaskTimeSlotItemBean
) : (Double, Double, Int) -> Unit {
    override fun invoke(p1: Double, p2: Double, p3: Int) {
        Log.d("AdManager", "submitTimedCashTask")
        // Submission is a suspend call, so it runs in the fragment's lifecycle scope and ends with
        // it.
        fragment.lifecycleScope.launch {
            // The ad's reward (ecpm p1, multiplier p2, source kind p3) goes with the submit; the round is fixed at 0.
            fragment.getEarnViewModel().submitTimedCoinTask(
                taskId = submitTaskId,
                slotIdx = item.index.toLong(),
                claimedSlot = item,
                roundNum = 0,
                canAutoClaim = false,
                currentCoNum = p3,
                taskCashNum = p1,
                cashMultiple = p2
            )
        }
    }
}
