/*
 * Reports a time slot through TaskManager.getRewardFailTask with the submit task id as unitId, the
 * slot's index as round and the single Double argument as ecpm.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.task.TaskManager

/** onTimedCashItemClaim 的单参数回调：按时段序号提交任务 */
internal class TimedCashCoinSubmitAction(
    private val item: TaskTimeSlotItemBean,
    private val submitTaskId: Long
) : (Double) -> Unit {
    override fun invoke(p1: Double) {
        val appConfig = TaskManager.appConfig
        TaskManager.getRewardFailTask(
            unitId = submitTaskId,
            round = item.index,
            ecpm = p1
        )
    }
}
