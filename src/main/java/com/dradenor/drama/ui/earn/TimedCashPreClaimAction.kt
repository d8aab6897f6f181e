package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean

/** onTimedCashPreClaimConfirmed 的回调：转交 [BaseEarnFragment.submitTimedCashSlotClaim] */
internal class TimedCashPreClaimAction(
    private val fragment: BaseEarnFragment,
    private val target: TaskTimeSlotItemBean,
    private val submitTaskId: Long,
    private val listPosition: Int
) : (Double, Double, Int) -> Unit {
    override fun invoke(p1: Double, p2: Double, p3: Int) {
        // Reordered for the callee: p3 first, then p1 and p2, after the slot, task id and
        // position.
        fragment.submitTimedCashSlotClaim(target, submitTaskId, listPosition, p3, p1, p2)
    }
}
