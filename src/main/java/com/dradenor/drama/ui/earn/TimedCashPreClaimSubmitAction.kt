/*
 * Reports the target time slot through TaskManager.getRewardFailTask with the submit task id as
 * unitId, the slot's index as round and the single Double argument as ecpm.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.task.TaskManager

/** onTimedCashPreClaimConfirmed 的单参数回调：按时段序号提交任务 */
internal class TimedCashPreClaimSubmitAction(
    private val target: TaskTimeSlotItemBean,
    private val submitTaskId: Long
) : (Double) -> Unit {
    override fun invoke(p1: Double) {
        val appConfig = TaskManager.appConfig
        TaskManager.getRewardFailTask(
            unitId = submitTaskId,
            round = target.index,
            ecpm = p1
        )
    }
}
