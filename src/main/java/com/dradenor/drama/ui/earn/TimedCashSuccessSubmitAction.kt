/*
 * Reports nextSlot through TaskManager.getRewardFailTask with the submit task id as unitId, that
 * slot's index as round and the single Double argument as ecpm.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.task.TaskManager

/** onTimedCashSuccessPrimaryClick 的单参数回调：按 [nextSlot] 的序号提交任务 */
internal class TimedCashSuccessSubmitAction(
    private val nextSlot: TaskTimeSlotItemBean,
    private val submitTaskId: Long
) : (Double) -> Unit {
    override fun invoke(p1: Double) {
        val appConfig = TaskManager.appConfig
        TaskManager.getRewardFailTask(
            unitId = submitTaskId,
            round = nextSlot.index,
            ecpm = p1
        )
    }
}
