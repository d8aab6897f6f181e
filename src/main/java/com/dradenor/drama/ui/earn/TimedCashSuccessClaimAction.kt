/*
 * Hands the three values to the fragment's submitTimedCashSlotClaim for nextSlot, together with
 * the captured submit task id and list position.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean

/** onTimedCashSuccessPrimaryClick 的回调：领取 [nextSlot] */
internal class TimedCashSuccessClaimAction(
    private val fragment: BaseEarnFragment,
    private val nextSlot: TaskTimeSlotItemBean,
    private val submitTaskId: Long,
    private val listPosition: Int
) : (Double, Double, Int) -> Unit {
    override fun invoke(p1: Double, p2: Double, p3: Int) {
        // The order changes at this call, with p3 ahead of p1 and p2.
        fragment.submitTimedCashSlotClaim(nextSlot, submitTaskId, listPosition, p3, p1, p2)
    }
}
